/*
 * Sends info, debug and error messages to android.util.Log under the tag larry, so filtering
 * logcat on that tag shows everything logged through here.
 */
package gzzc.larry.tools;

import android.util.Log;

/**
 * Log facade with one tag. A null message is logged as "null" instead of throwing.
 */
public class L {
    private static final String TAG = "larry";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
