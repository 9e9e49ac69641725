/*
 * Robolectric checks of the start route: with no stored login the splash hands over to login, and
 * a newly registered member lands on the home screen.
 */
package gzzc.larry;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gzzc.larry.activity.Resultactivity;
import gzzc.larry.activity.start.LoginActivity;
import gzzc.larry.activity.start.StartActivity;
import launcher.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void withoutStoredLoginTheSplashOpensLogin() {
        host = Host.start();
        assertEquals(StartActivity.class, host.top().getClass());
        // The splash stays on top until the host clock has moved 2000 ms.
        host.advance(2000);
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    @Test
    public void aNewMemberEndsOnTheHomeScreen() {
        host = Users.newMember("anna");
        assertEquals(Resultactivity.class, host.top().getClass());
    }
}
