/*
 * Shared helpers for the food, sport and home tests, working on a launched Host. They give dates
 * in the app's yyyy-MM-dd form and pick a day in the calendar relative to Const.NOW_DATE. They
 * read the text, count or checked state of views found by id and index, fetch a member's server
 * tag and set the shadowed network state. Every read takes the screen as it stands, so a test
 * calls it after the tap or clock advance whose result it checks.
 */
package gzzc.larry.food;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import gzzc.larry.utils.Const;
import launcher.Host;

/** What the food and sport tests read from the screen, and the device's network switch. */
public final class Ui {
    private Ui() {
    }

    public static String today() {
        // Gives the same yyyy-MM-dd shape that LocalDate.toString gives in yesterday, so values
        // from both can be compared as plain strings.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String yesterday() {
        return java.time.LocalDate.now().minusDays(1).toString();
    }

    /** Opens the calendar from the screen's calImage, moves to the date's month and taps its day. */
    public static void pick(Host host, String date) {
        host.tap("calImage", 0);
        // Compares only the "yyyy-MM" prefixes as strings, so the sign gives the direction. One
        // tap moves one month, so the date must be in the shown month or in the month next to it.
        int months = date.substring(0, 7).compareTo(Const.NOW_DATE.substring(0, 7));
        if (months != 0) {
            host.tap(months < 0 ? "prevMonth" : "nextMonth", 0);
        }
        // Days are tapped by zero-based index: a date ending in "-07" taps calendar_day 6.
        host.tap("calendar_day", Integer.parseInt(date.substring(8)) - 1);
    }

    public static String text(Host host, String id) {
        return ((TextView) host.find(id, 0)).getText().toString();
    }

    /** The texts of every shown view with that id, in screen order. */
    public static List<String> texts(Host host, String id) {
        List<String> out = new ArrayList<>();
        try {
            // The loop ends only when find throws IllegalArgumentException for the first missing
            // index; any other exception propagates to the test.
            for (int n = 0; ; n++) {
                out.add(((TextView) host.find(id, n)).getText().toString());
            }
        } catch (IllegalArgumentException end) {
            return out;
        }
    }

    public static int count(Host host, String id) {
        int n = 0;
        try {
            // Same stop rule as texts: the count is the first index that find rejects, so no
            // matching view gives 0.
            for (; ; n++) {
                host.find(id, n);
            }
        } catch (IllegalArgumentException end) {
            return n;
        }
    }

    public static boolean checked(Host host, String id) {
        return ((CompoundButton) host.find(id, 0)).isChecked();
    }

    public static String memberID(Host host, String account) {
        return host.server.member(account).get("tagID").getAsString();
    }

    /** Turns the device's network on or off, as NetUtils.isConnected sees it. */
    public static void online(boolean on) {
        // A null active network reads as offline, and on installs a connected Wi-Fi one. The
        // setting stays on the shadow until changed again.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
