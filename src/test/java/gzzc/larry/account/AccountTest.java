/*
 * Robolectric scenarios for the account screens, each starting from Host.start or Users.newMember
 * and closing the host afterwards. The helpers type into the forms by view id and read TextView
 * text from the first view with that id. Each step is checked in three places: the activity on top
 * and the last toast, host.server.member for what was stored, and Network for what requests
 * carried, mainly that passwords never appear in a URL.
 */
package gzzc.larry.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gzzc.larry.App;
import gzzc.larry.Network;
import gzzc.larry.Users;
import gzzc.larry.activity.Resultactivity;
import gzzc.larry.activity.changemyinfo.MyInfoActivity;
import gzzc.larry.activity.start.ChangePasswordActivity;
import gzzc.larry.activity.start.LoginActivity;
import gzzc.larry.activity.start.RegisterFirstActivity;
import gzzc.larry.activity.start.SearchPasswordActivity;
import gzzc.larry.tools.Code;
import launcher.Host;

/** The account jobs: register and complete the profile, log in, start again, recover and change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Host host;

    @After
    public void close() {
        host.close();
    }

    private String text(String id) {
        return ((TextView) host.find(id, 0)).getText().toString();
    }

    /**
     * The email is written too; the registration rows leave it empty, since the button does not
     * wait for it.
     */
    private void form(String account, String name, String email, String password, String repeat) {
        host.type("inputAccount", account);
        host.type("inputRealName", name);
        host.type("inputEmail", email);
        host.type("inputPassword", password);
        host.type("inputPasswordRepeat", repeat);
    }

    /** From the home screen to the login screen through MyInfoActivity's quit button. */
    private void logOut() {
        // titleLeft opens MyInfoActivity from the home screen, and btnQuit there returns to login.
        host.tap("titleLeft", 0);
        host.tap("btnQuit", 0);
    }

    private void logIn(String account, String password) {
        host.type("inputAccount", account);
        host.type("inputPassword", password);
        host.tap("btn_login", 0);
    }

    @Test
    public void registerAndCompleteTheProfile() {
        host = Host.start();
        // Watched after Host.start, as Network.watch requires, but before any request, so both
        // register.do and login.do are recorded.
        Network net = Network.watch();
        host.advance(2000);
        host.tap("registerNewAccount", 0);
        form("anna", "Anna", "anna@example.com", "secret1", "secret1");
        host.tap("btnRegister", 0);
        assertEquals(RegisterFirstActivity.class, host.top().getClass());
        host.tap("womanSex", 0);
        // The drags move height, weight and birthday off their defaults; the assertNotEquals lines
        // ensure the server values below match because they were sent, not because defaults
        // coincide.
        host.drag("tallRuler_view", -200, 0);
        host.drag("weightRuler_view", 100, 0);
        host.drag("datePicker", 0, -150);
        host.tap("mediumLabor", 0);
        String cm = text("tallText").replace("cm", "");
        String kg = text("weightText").replace("kg", "");
        String birthday = text("dateSelectText").replace("出生日期", "");
        assertNotEquals("160", cm);
        assertNotEquals("60", kg);
        assertNotEquals("2000-01-01", birthday);
        host.tap("btnConfirm", 0);

        assertEquals(Resultactivity.class, host.top().getClass());
        JsonObject u = host.server.member("anna");
        assertEquals("Anna", u.get("userName").getAsString());
        assertEquals("anna@example.com", u.get("email").getAsString());
        // womanSex is stored as sex 2, and mediumLabor as sportsType 2.
        assertEquals("2", u.get("sex").getAsString());
        assertEquals(cm, u.get("height").getAsString());
        assertEquals(kg, u.get("weight").getAsString());
        assertEquals(birthday, u.get("birthday").getAsString());
        assertEquals("2", u.get("sportsType").getAsString());
        // The derived daily energy must exceed 1000 and be shown unchanged as optionValues, with
        // the base energy as baseValues.
        assertTrue(Integer.parseInt(u.get("MrEnergy").getAsString()) > 1000);
        assertEquals(u.get("MrEnergy").getAsString(), text("optionValues"));
        assertEquals(u.get("JcEnergy").getAsString(), text("baseValues"));
        // The password went in the bodies of the register and login requests, not in their URLs.
        assertTrue(net.inUrls("register.do") && net.inUrls("login.do"));
        assertFalse(net.inUrls("secret1"));
    }

    @Test
    public void registrationChecks() {
        host = Users.newMember("anna");
        logOut();
        host.tap("registerNewAccount", 0);
        // On a form never typed in, the button is still enabled, so the empty account is caught by
        // a toast instead.
        host.tap("btnRegister", 0);
        assertEquals("账号不能为空", host.toast());
        // Once typed in, the button waits for account, name, password and repeat (blanks do not count).
        String[][] blank = {{" ", "A", "", "p", "p"}, {"bob", " ", "", "p", "p"}, {"bob", "B", "", " ", "p"}, {"bob", "B", "", "p", " "}};
        // Rows are account, name, email, password and repeat; a single space counts as blank.
        for (String[] c : blank) {
            form(c[0], c[1], c[2], c[3], c[4]);
            assertFalse(host.find("btnRegister", 0).isEnabled());
        }
        // These rows pass the blank check and are refused only on tap: a malformed email, a
        // differing repeat, an account newMember already registered, and a reserved prefix.
        String[][] cases = {
                {"bob", "B", "bob@", "p", "p", "请输入正确的邮箱"},
                {"bob", "B", "", "p", "q", "两次密码输入不一致"},
                {"anna", "B", "", "p", "p", "该账号已存在"},
                {"wx_bob", "B", "", "p", "p", "账号不能以wx_开头"},
        };
        for (String[] c : cases) {
            form(c[0], c[1], c[2], c[3], c[4]);
            assertTrue(host.find("btnRegister", 0).isEnabled());
            host.tap("btnRegister", 0);
            assertEquals(c[5], host.toast());
            // Compared by simple name, as that class is not imported here.
            assertEquals("RegisterActivity", host.top().getClass().getSimpleName());
        }
        // None of the refused attempts created a member on the server.
        assertEquals(null, host.server.member("bob"));
    }

    @Test
    public void logInWithTheLoginScreen() {
        host = Users.newMember("anna");
        logOut();
        assertEquals(LoginActivity.class, host.top().getClass());
        // After logout the screen shows the last account, and the enabled button shows that the
        // password field was filled as well.
        assertEquals("anna", text("inputAccount"));
        assertTrue(host.find("btn_login", 0).isEnabled());

        host.tap("icon_user_clear", 0);
        assertEquals("", text("inputAccount"));
        // The button needs both fields; clearing either disables it.
        assertFalse(host.find("btn_login", 0).isEnabled());
        host.type("inputAccount", "anna");
        assertTrue(host.find("btn_login", 0).isEnabled());
        host.tap("icon_password_clear", 0);
        assertEquals("", text("inputPassword"));
        assertFalse(host.find("btn_login", 0).isEnabled());

        TextView password = (TextView) host.find("inputPassword", 0);
        // Each tap on icon_password_change switches between masked and plain display.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        host.tap("icon_password_change", 0);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        host.tap("icon_password_change", 0);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        logIn("anna", "wrong");
        // A wrong password and an unknown account get the same toast.
        assertEquals("用户名或密码错误", host.toast());
        assertEquals(LoginActivity.class, host.top().getClass());
        logIn("nobody", Users.PASSWORD);
        assertEquals("用户名或密码错误", host.toast());
        // A reply that is no JSON object, or lacks the success field, ends as a failure: the button comes back.
        Network net = Network.watch();
        // Watched only from here, so the earlier logins in this test reached the server.
        for (String reply : new String[]{"服务器维护中", "{}"}) {
            net.answer("login.do", reply);
            logIn("anna", Users.PASSWORD);
            // A plain-text body and an empty JSON object both give the failure toast and re-enable
            // the button.
            assertEquals("连接服务器失败或者其他错误", host.toast());
            assertTrue(host.find("btn_login", 0).isEnabled());
        }
        // Once restored, the same login succeeds and the app's current user carries the server's
        // tagID.
        net.restore("login.do");
        logIn("anna", Users.PASSWORD);
        assertEquals(Resultactivity.class, host.top().getClass());
        assertEquals(host.server.member("anna").get("tagID").getAsString(), App.getInstance().getCurrentUser().getTagID());
    }

    @Test
    public void startingAgainRestoresTheStoredLogin() {
        host = Users.newMember("anna");
        JsonObject u = host.server.member("anna");
        // The stored login survives the restart, so after the splash the home screen opens
        // directly with the same member and energy.
        host.restart();
        host.advance(2000);
        assertEquals(Resultactivity.class, host.top().getClass());
        assertEquals(u.get("tagID").getAsString(), App.getInstance().getCurrentUser().getTagID());
        assertEquals(u.get("MrEnergy").getAsString(), text("optionValues"));
        host.tap("titleLeft", 0);
        // The info screen shows the account's name in markMyInfo.
        assertEquals("anna", text("markMyInfo"));
    }

    @Test
    public void logOutThenStartingAgainOpensLogin() {
        host = Users.newMember("anna");
        logOut();
        assertEquals(LoginActivity.class, host.top().getClass());
        // Logging out cleared the stored login, so a restart stops at login.
        host.restart();
        host.advance(2000);
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    @Test
    public void recoverThePasswordWithTheCaptcha() {
        host = Users.newMember("anna");
        logOut();
        host.tap("forgetPassword", 0);
        assertEquals(SearchPasswordActivity.class, host.top().getClass());
        // As the ids stand, inputPhoneNumber takes the account and inputAccount the captcha.
        host.type("inputPhoneNumber", "anna");
        // Code.getInstance holds the captcha on display, so the test can type it or a wrong
        // variant.
        String shown = Code.getInstance().getCode();
        host.type("inputAccount", shown + "x");
        host.tap("btnNext", 0);
        assertEquals("验证码有误，请重新输入", host.toast());
        // A wrong entry replaces the captcha with a new one.
        assertNotEquals(shown, Code.getInstance().getCode());
        host.type("inputAccount", "");
        host.tap("btnNext", 0);
        assertEquals("验证码有误，请重新输入", host.toast());

        // The upper-cased code is accepted, so the check ignores case.
        host.type("inputAccount", Code.getInstance().getCode().toUpperCase());
        host.tap("btnNext", 0);
        assertEquals("密码找回成功，请前往邮箱查看", host.toast());

        // An unknown account with the right code is refused and also renews the captcha.
        host.type("inputPhoneNumber", "nobody");
        shown = Code.getInstance().getCode();
        host.type("inputAccount", shown);
        host.tap("btnNext", 0);
        assertEquals("账号不存在", host.toast());
        assertNotEquals(shown, Code.getInstance().getCode());
    }

    @Test
    public void changeThePasswordThenLogInWithIt() {
        host = Users.newMember("anna");
        Network net = Network.watch();
        host.tap("titleLeft", 0);
        host.tap("changePasswordRl", 0);
        assertEquals(ChangePasswordActivity.class, host.top().getClass());
        host.type("oldPassword", Users.PASSWORD);
        host.type("newPassword", "new1");
        host.type("confimPassword", "new2");
        host.tap("btnChange", 0);
        assertEquals("新密码不一致", host.toast());
        // Fields keep their values between taps: this round fixes the confirmation but gives a
        // wrong old password, and the next retypes only the old one.
        host.type("oldPassword", "wrong");
        host.type("confimPassword", "new1");
        host.tap("btnChange", 0);
        assertEquals("原密码错误", host.toast());
        assertEquals(ChangePasswordActivity.class, host.top().getClass());
        host.type("oldPassword", Users.PASSWORD);
        host.tap("btnChange", 0);
        assertEquals("修改成功", host.toast());
        assertEquals(MyInfoActivity.class, host.top().getClass());

        // Back at login after quitting, the old password fails and the new one works.
        host.tap("btnQuit", 0);
        logIn("anna", Users.PASSWORD);
        assertEquals("用户名或密码错误", host.toast());
        logIn("anna", "new1");
        assertEquals(Resultactivity.class, host.top().getClass());
        assertTrue(net.inUrls("updatePassword.do"));
        // The password change carried neither the old nor the new password in its URL.
        assertFalse(net.inUrls("new1") || net.inUrls(Users.PASSWORD));
    }
}
