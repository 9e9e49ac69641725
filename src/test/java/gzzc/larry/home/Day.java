/*
 * Drives one member, "anna", from a fresh home screen through the food and sport screens and back.
 * It records the kcal each amount screen showed, so tests can compare them with the home figures
 * and the server records. The constructor reads the member's energy values from the server once,
 * enter fills dish and sport in tap order, and back refuses to press on the home screen.
 */
package gzzc.larry.home;

import android.view.View;
import android.widget.TextView;

import java.time.LocalDate;

import gzzc.larry.Users;
import gzzc.larry.activity.Resultactivity;
import launcher.Host;

/** A member's day on the home screen, entered through the food and sport screens as a user enters it. */
final class Day {
    final Host host;
    final String id;
    /**
     * Server "MrEnergy", which the home screen shows as optionValues; jcEnergy is "JcEnergy",
     * shown as baseValues.
     */
    final int mrEnergy;
    final int jcEnergy;
    /** kcal of the two dishes and the two sports, as their amount screens showed them. */
    final int[] dish = new int[2];
    final int[] sport = new int[2];

    private Day(Host host) {
        this.host = host;
        id = host.server.member("anna").get("tagID").getAsString();
        mrEnergy = host.server.member("anna").get("MrEnergy").getAsInt();
        jcEnergy = host.server.member("anna").get("JcEnergy").getAsInt();
    }

    /** A new member on the home screen, with nothing entered. */
    static Day empty() {
        return new Day(Users.newMember("anna"));
    }

    /** A new member back on the home screen after entering two dishes and two sports. */
    static Day entered() {
        return empty().enter();
    }

    /** Enters two dishes and two sports for the shown day and comes back to the home screen. */
    Day enter() {
        host.tap("foodGreen", 0);
        host.tap("firstDiv", 0);
        // Each pass taps the i-th list row and reads the amount screen before okImg closes it. The
        // two backs afterwards return from the list and the selection screen to home.
        for (int i = 0; i < 2; i++) {
            host.tap("layout1", i);
            dish[i] = kcal("receiveValues");
            host.tap("okImg", 0);
        }
        back();
        back();
        host.tap("sportGreen", 0);
        host.tap("selectedImg", 0);
        for (int i = 0; i < 2; i++) {
            host.tap("layout1", i);
            sport[i] = kcal("receiveValues");
            host.tap("okImg", 0);
        }
        back();
        back();
        return this;
    }

    /** Back, but never on the home screen: a second press there within 2 s ends the JVM (System.exit). */
    void back() {
        if (host.top() instanceof Resultactivity) {
            throw new AssertionError("back pressed on the home screen");
        }
        host.back();
    }

    String text(String name) {
        return ((TextView) host.find(name, 0)).getText().toString();
    }

    int kcal(String name) {
        // Keeps digits only, so "350kcal" reads as 350. A decimal such as "12.5" would read as
        // 125.
        return Integer.parseInt(text(name).replaceAll("[^0-9]", ""));
    }

    boolean shown(String name) {
        try {
            // A view id missing from the screen counts as not shown instead of failing the test.
            return host.find(name, 0).getVisibility() == View.VISIBLE;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    static String today() {
        return LocalDate.now().toString();
    }
}
