/*
 * Builds date strings for the current day, its weekday and the Monday and Sunday of a week offset
 * from the current one, and reformats yyyy-MM-dd strings into other patterns. The shared df
 * formatter handles the yyyy-MM-dd side, both for parsing input and for formatting the week
 * bounds.
 */
package gzzc.larry.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Dateutils {
	/**
	 * This yyyy-MM-dd pattern parses the input in getDay and getDateStrToOtherStr and formats both
	 * dates in getWeekDay.
	 */
	private static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
	/**
	 * 获得当天日期
	 */
	public static String getTheDate() {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sd.format(new Date());
		L.i("*******得到今天的日期*******" + dateStr);
		return dateStr;
	}

	public static String getToday() {
		// Gives the same current date as getTheDate, but in the yyyy年MM月dd日 form instead of
		// yyyy-MM-dd.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日");
		String dateStr = sd.format(new Date());
		L.i("*******得到今天的日期*******" + dateStr);
		return dateStr;
	}

	public static String getDay(String       datestr) {
       String day=null;
		try {
			SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日");
			 // datestr is yyyy-MM-dd; on parse failure null is returned.
			day = sd.format(df.parse(datestr));
			L.i("*******得到今天的日期*******" + day);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return day;
	}

	public static String getWeekOfDate() {
		String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		Date curDate = new Date(System.currentTimeMillis());
		cal.setTime(curDate);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
		// directly; Wednesday, which is 4, picks index 3, 星期三.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;

		return weekDays[w];
	}

	public static Map getWeekDay(int weekOffset){
		// The map holds two keys, "mon" and "sun", each set to a yyyy-MM-dd string.
		Map<String, String> map=new HashMap<String,String>();
		Calendar cal=Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		// Monday of this week, shifted weekOffset weeks: 0 is this week, -1 last week.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal.add(Calendar.WEEK_OF_YEAR, weekOffset);
				map.put("mon", df.format(cal.getTime()));
				L.i("*******周一的日期*******" + df.format(cal.getTime()));
				// Weeks start on Monday, so this Sunday ends the same week.
				cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
				map.put("sun", df.format(cal.getTime()));
				L.i("********周天的日期*******" + df.format(cal.getTime()));
		return map;
	}

	public static String getDateStrToOtherStr(String str){
		SimpleDateFormat daf=new SimpleDateFormat("MM/dd");
		try {
			// Only the month and day survive, so month 3 and day 5 become "03/05"; if str does not
			// parse as yyyy-MM-dd, the original str is returned unchanged.
			Date date=df.parse(str);
			str=daf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}


}
