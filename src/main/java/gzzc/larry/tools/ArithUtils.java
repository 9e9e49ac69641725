/*
 * Decimal arithmetic and string-normalising helpers over numeric strings. Each arithmetic method
 * maps null, blank or "0null" operands to "0" through toZero and parses them as BigDecimal. It
 * then computes exactly and hands the result to round, so results come back as strings fixed at
 * the requested scale with half-up rounding.
 */
package gzzc.larry.tools;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

/**
 *
 * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精确的浮点数运算，包括加减乘除和四舍五入。
 */

public class ArithUtils {

	/**
	 * 提供精确的小数位四舍五入处理。
	 *
	 * @param dSource
	 *            需要四舍五入的数字
	 * @param scale
	 *            小数点后保留几位
	 * @return 四舍五入后的结果
	 */
	public static String round(BigDecimal dSource, int scale) {
		// Dividing by one at the given scale with HALF_UP is what does the rounding: 2.345 at
		// scale 2 gives "2.35", and 7 at scale 2 gives "7.00".
		BigDecimal one = new BigDecimal("1");
		return String.valueOf(dSource.divide(one, scale, BigDecimal.ROUND_HALF_UP));
	}

	public static String add(String v1, String v2, int scale) {
		v1 = toZero(v1);
		v2 = toZero(v2);
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return round(b1.add(b2), scale);
	}

	/**
	 * Returns BigDecimal.compareTo, so -1, 0 or 1, and scale is ignored: "2.0" compares equal to
	 * "2".
	 */
	public static int compare(String v1, String v2) {
		v1 = toZero(v1);
		v2 = toZero(v2);
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.compareTo(b2);
	}

	public static String sub(String v1, String v2, int scale) {
		v1 = toZero(v1);
		v2 = toZero(v2);
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);

		return round(b1.subtract(b2), scale);
	}

	public static String mul(String v1, String v2, int scale) {
		v1 = toZero(v1);
		v2 = toZero(v2);
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return round(b1.multiply(b2), scale);
	}
	
	public static int compareForMin(String min,String max){
		return (int) (Float.parseFloat(min)>Float.parseFloat(max)?Float.parseFloat(min):Float.parseFloat(max));
	}

	public static String mul(String v1, String v2, String v3, int scale) {
		v1 = toZero(v1);
		v2 = toZero(v2);
		v3 = toZero(v3);
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		BigDecimal b3 = new BigDecimal(v3);
		return round(b1.multiply(b2).multiply(b3), scale);
	}

	public static String mul(String v1, String v2, String v3, String v4, int scale) {
		v1 = toZero(v1);
		v2 = toZero(v2);
		v3 = toZero(v3);
		v4 = toZero(v4);
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		BigDecimal b3 = new BigDecimal(v3);
		BigDecimal b4 = new BigDecimal(v4);
		return round(b1.multiply(b2).multiply(b3).multiply(b4), scale);
	}

	public static String div(String v1, String v2, int scale) {
		v1 = toZero(v1);
		v2 = toZero(v2);
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);

		// 除数为0时结果按0处理
		if (b2.doubleValue() == 0.0) {

			// A zero divisor, including a blank one already turned into "0", yields 0 at the
			// requested scale instead of an ArithmeticException: div("5", "", 2) gives "0.00".
			b1 = new BigDecimal("0.0");
			b2 = new BigDecimal("1.0");
		}

		return round(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP), scale);
	}

	/**
	 * Non-blank input is returned untrimmed, so padded or non-numeric text still makes the
	 * BigDecimal constructors in the callers throw NumberFormatException.
	 */
	public static String toZero(String v) {
		if (v == null || v.trim().length() <= 0 || v.trim().equals("0null")) {
			return "0";
		}
		return v;

	}

	public static String toFirst(String v) {
		if (v == null || v.trim().length() <= 0 || v.trim().equals("0null")) {
			return "1";
		}
		return v;

	}

	public static String toWithOut(String v) {
		if (v == null || v.trim().length() <= 0 || v.trim().equals("0null") || v.equals("null")) {
			return "";
		}
		return v;

	}

	public static String nullToEmpty(String v) {
		if (v == null || v.trim().length() <= 0) {
			return "";
		}
		return v;

	}


	/**
	 * Negative values become "0"; non-blank text that is not a number makes Float.parseFloat
	 * throw.
	 */
	public static String withoutZero(String v) {
		if (v == null || v.trim().length() <= 0 || Float.parseFloat(v) < 0) {
			return "0";
		}
		return v;
	}

	/**
	 * Removes only the first character, which for a negative value is its minus sign: "-12.5"
	 * becomes "12.5".
	 */
	public static String deleteMinusSign(String v){
		if (v != null && v.trim().length() > 0 && Float.parseFloat(v) < 0) {
			return v.substring(1);
		}
		return v;
	}

	/**
	 * 將2017-01-21 12:24:51 轉換為2017-01-21
	 * 
	 * @return
	 */
	public static String dateToStr(String dateDate) {
		String format = "";
		// SimpleDateFormat.parse reads only the leading yyyy-MM-dd part and ignores any time after
		// it; on any failure the stack trace is printed and an empty string is returned.
		try {
			SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date date = parser.parse(dateDate);

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			format = formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return format;
	}

	/**
	 * Treats null, whitespace-only text and the word "null" in any letter case as blank.
	 */
	public static boolean isNotBlank(String text) {
		if (text != null && !"".equals(text.trim()) && !"null".equalsIgnoreCase(text.trim())) {
			return true;
		}
		return false;
	}

}
