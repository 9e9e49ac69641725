/*
 * Static helpers with no state of their own. Only getImageNameByBMI reads shared state, the
 * current user from App; the rest depend on their arguments and the clock. All dates are parsed
 * strictly as yyyy-MM-dd, so a value that would roll over, such as month 13, is rejected rather
 * than moved on.
 */
package gzzc.larry.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import gzzc.larry.App;
import gzzc.larry.activity.R;
import gzzc.larry.po.User;

public class Tools {
    /**
     * Overweight and obesity BMI cut-offs for ages 7..18 (whole years, row = age - 7), from the
     * Working Group on Obesity in China screening standard for school-age children and adolescents
     * (中国学龄儿童青少年超重、肥胖筛查体重指数值分类标准, Chin J Epidemiol 2004;25(2):97-102).
     * Columns: boys overweight, boys obese, girls overweight, girls obese.
     */
    private static final float[][] CHILD_BMI = {
            {17.4f, 19.2f, 17.2f, 18.9f}, {18.1f, 20.3f, 18.1f, 19.9f}, {18.9f, 21.4f, 19.0f, 21.0f},
            {19.6f, 22.5f, 20.0f, 22.1f}, {20.3f, 23.6f, 21.1f, 23.3f}, {21.0f, 24.7f, 21.9f, 24.5f},
            {21.9f, 25.7f, 22.6f, 25.6f}, {22.6f, 26.4f, 23.0f, 26.3f}, {23.1f, 26.9f, 23.4f, 26.9f},
            {23.5f, 27.4f, 23.7f, 27.4f}, {23.8f, 27.8f, 23.8f, 27.7f}, {24.0f, 28.0f, 24.0f, 28.0f}};

    /**
     * True when the dictionary stored at lastUpdate should be fetched again: it is empty or
     * unreadable, or it was stored on another day than now. Both values may be yyyy-MM-dd or
     * yyyy-MM-dd HH:mm:ss; only the day counts.
     */
    public static boolean compareTo(String lastUpdate, String now) {
        try {
            // The same day means no refetch; a parse failure on either side counts as a different
            // day.
            return !day(lastUpdate).equals(day(now));
        } catch (ParseException e) {
            return true;
        }
    }

    private static String day(String text) throws ParseException {
        if (text == null || text.trim().length() < 10) {
            throw new ParseException(String.valueOf(text), 0);
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        df.setLenient(false);
        // Parsing the first 10 characters and formatting them again brings both inputs to one
        // form, so a value with a time and one without compare equal when the day matches.
        return df.format(df.parse(text.trim().substring(0, 10)));
    }

    /**
     * Full years from a yyyy-MM-dd birthday to today (below 0 for a future date, which both callers
     * treat as they treat 0); throws on a missing or bad date.
     */
    public static int getAge(String birthday) throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        df.setLenient(false);
        Calendar birth = Calendar.getInstance();
        birth.setTime(df.parse(birthday));
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthDiff = today.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        // The year difference is one too high until this year's birthday has passed. With today in
        // February and the birthday in March, monthDiff is -1 and one year is taken off.
        if (monthDiff < 0 || monthDiff == 0 && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    /**
     * Body picture for the home screen: a child picture by sex under 18, otherwise by sex and the
     * user's BMI with the adult cut-offs ChangeMyInfoActivity uses (under 18.5 thin, over 24 fat).
     * An unknown sex or BMI gives the neutral picture. age 0 means the birthday was unknown.
     * The tip text is not needed for the choice.
     */
    public static int getImageNameByBMI(int age, String sex, String tipText) {
        boolean man = "1".equals(sex);
        if (!man && !"2".equals(sex)) {
            return R.mipmap.body_default;
        }
        // Children get a picture by sex alone; an age of 0 or below falls through to the adult BMI
        // rules.
        if (age > 0 && age < 18) {
            return man ? R.mipmap.body_boy : R.mipmap.body_girl;
        }
        User user = App.getInstance().getCurrentUser();
        double bmi;
        try {
            // A missing user, a null BMI and unparsable text all end in the catch and give the
            // neutral picture.
            bmi = Double.parseDouble(user.getBMI());
        } catch (Exception e) {
            return R.mipmap.body_default;
        }
        if (bmi <= 0) {
            return R.mipmap.body_default;
        }
        // A BMI of exactly 18.5 or exactly 24 counts as normal.
        if (bmi < 18.5) {
            return man ? R.mipmap.body_man_thin : R.mipmap.body_woman_thin;
        } else if (bmi > 24) {
            return man ? R.mipmap.body_man_fat : R.mipmap.body_woman_fat;
        }
        return man ? R.mipmap.body_man_normal : R.mipmap.body_woman_normal;
    }

    /**
     * Horizontal end scale of the body picture: wider when intake exceeds consumption, narrower for
     * a deficit, 0.1 per 200 kcal, kept within 0.8..1.2.
     */
    public static float getScaleVariable(double burnedMinusEaten, String tipText) {
        // Example: eating 400 kcal more than burned gives -400 and a scale of 1.2, and burning 200
        // more gives 0.9. A 1000 kcal surplus would give 1.5 and is cut to 1.2.
        double scale = 1 - burnedMinusEaten / 2000;
        return (float) Math.max(0.8, Math.min(1.2, scale));
    }

    /**
     * Label of a dish unit code: 1 克, 2 毫升, 3 个, 4 份; anything else is grams.
     */
    public static String getDishUnitName(int unit) {
        switch (unit) {
            case 2:
                return "毫升";
            case 3:
                return "个";
            case 4:
                return "份";
            default:
                return "克";
        }
    }

    /**
     * BMI tip for ages 7 to 18 (the only ages its caller passes) by sex (1 man, 2 woman), from the
     * table above.
     */
    public static String getBMITip(int age, int sex, float bmi) {
        // The row index assumes an age from 7 to 18: age 7 reads the first row and 18 the last.
        float[] row = CHILD_BMI[age - 7];
        // Any sex other than 2 uses the boys' columns; col + 1 is the obesity cut-off for the same
        // sex.
        int col = sex == 2 ? 2 : 0;
        // Example: a 10-year-old boy reads row 3, with cut-offs 19.6 and 22.5. A BMI of 20.0 is at
        // least 19.6 but below 22.5, so he gets the overweight tip.
        if (bmi >= row[col + 1]) {
            return "(亲，已经肥胖了，该减肥了！)";
        } else if (bmi >= row[col]) {
            return "(亲，有点超重，该减肥了！)";
        }
        return "(亲，继续保持啊！)";
    }
}
