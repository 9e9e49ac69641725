/*
 * Both values are taken when Const is first loaded. Any code can reassign NOW_DATE, and it does
 * not move on to the next day by itself at midnight.
 */
package gzzc.larry.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Const {
    /**
     * The day the screens show and edit (yyyy-MM-dd). Today at start; the calendar pick replaces it.
     */
    public static String NOW_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    /**
     * The moment the app process started (yyyy-MM-dd HH:mm:ss), stored as the dictionaries' update time.
     */
    public static final String NOW_DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
}
