/*
 * Drives a fresh app through the splash, registration and the first profile screen, and returns
 * the host on the home screen; PASSWORD lets tests log in again.
 */
package gzzc.larry;

import launcher.Host;

/** Steps that many tests begin with, taken through the app's screens as a user takes them. */
public final class Users {
    public static final String PASSWORD = "secret1";

    private Users() {
    }

    /** Starts the app, registers the account, saves the first profile as shown and ends on the home screen. */
    public static Host newMember(String account) {
        Host host = Host.start();
        host.advance(2000);
        host.tap("registerNewAccount", 0);
        host.type("inputAccount", account);
        host.type("inputRealName", account);
        host.type("inputPassword", PASSWORD);
        host.type("inputPasswordRepeat", PASSWORD);
        host.tap("btnRegister", 0);
        // Confirms the profile with its default values unchanged.
        host.tap("btnConfirm", 0);
        return host;
    }
}
