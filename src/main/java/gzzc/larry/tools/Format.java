/*
 * Turns a day's intake and consumption, compared against a suggested intake, into a short Chinese
 * advice tip, and reads the app's version name from the package manager.
 */
package gzzc.larry.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.orhanobut.logger.Logger;

/**
 * 格式化
 *
 */
public class Format {
	/**
	 * 计算提示框
	 */
	public static String getHealthTip(String mySrl,String myXhl,String jysrl) {
		String tip = "";
		Logger.d("计算提示框"+mySrl+"=="+myXhl+"=="+jysrl);
		// With no suggested intake there is no tip, and the other two strings are never parsed.
		if (jysrl.equals("")) {
			tip = "";
		} else {
			// An empty string counts as 0, while other non-numeric text makes Double.parseDouble
			// throw NumberFormatException.
			double dMySrl = ("".equals(mySrl)) ? 0 : Double.parseDouble(mySrl);
			double dMyXhl = ("".equals(myXhl)) ? 0 : Double.parseDouble(myXhl);
			// The band comes from ArithUtils.mul of jysrl with 0.85 and 1.15, and each value is
			// then classed as below the band, inside it (ends included) or above it.
			double minEnergy = Double.parseDouble(ArithUtils.mul("0.85", jysrl,4));//最小热量
			double maxEnergy=Double.parseDouble(ArithUtils.mul("1.15", jysrl,4));//最大热量
			if (dMySrl==0 && dMyXhl==0){
				tip="今天还没有数据哦";
			}
			else if (dMySrl < minEnergy && dMyXhl < minEnergy) {
				tip = "吃的太少了，也要加强运动哦";
			} else if (dMySrl < minEnergy && dMyXhl >= minEnergy
					&& dMyXhl <= maxEnergy) {
				// For example, with a band of 1700 to 2300, intake 1500 and consumption 2000 land
				// here.
				tip = "吃的太少了";
			} else if (dMySrl < minEnergy && dMyXhl > maxEnergy) {
				tip = "多吃点才能有劲做运动哦";
			} else if (dMySrl >=(minEnergy)  && dMySrl <= (maxEnergy)
					&& dMyXhl < minEnergy) {
				tip = "多活动活动筋骨吧";
			} else if (dMySrl >= (minEnergy) && dMySrl <= (maxEnergy)
					&& dMyXhl >= minEnergy && dMyXhl <= maxEnergy) {
				tip = "不错不错，继续加油哦";
			} else if (dMySrl >= (minEnergy) && dMySrl <= (maxEnergy)
					&& dMyXhl > maxEnergy) {
				tip = "运动量有点大哦";
			} else if (dMySrl > (maxEnergy) && dMyXhl<minEnergy) {
				tip = "控制饮食、加强运动";
			} else if (dMySrl > (maxEnergy) && dMyXhl <= (maxEnergy)
					&& dMyXhl>=minEnergy) {
				tip = "吃的太多了";
			} else if (dMySrl > (maxEnergy) && dMySrl > (maxEnergy)) {
				tip = "运动要适量哦";
			}
		}

		return tip;
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A missing or empty version name gives "".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			// A failed lookup is logged, and versionName keeps its initial "" as the result.
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
}
