/*
 * Exercises the app's WeChat paths with no WeChat app on the device. The login button, the share
 * popups on the home and weight plan screens, and the popup after a new plan should each only
 * toast that WeChat must be installed. WeChat SDK responses are fed through host.weixin() to check
 * how cancels, denials, shares and sign-ins are handled. Network.watch() answers the WeChat web
 * calls with errors so the sign-in failure path can be checked.
 */
package gzzc.larry.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import gzzc.larry.Network;
import gzzc.larry.Users;
import gzzc.larry.activity.R;
import gzzc.larry.activity.Resultactivity;
import gzzc.larry.activity.start.LoginActivity;
import gzzc.larry.activity.start.RegisterFirstActivity;
import gzzc.larry.activity.weight.WeightPlanActivity;
import gzzc.larry.activity.wxapi.UtilWX;
import launcher.Host;

/** WeChat on its SDK stand-in (no WeChat app on this device) and its sign-in stand-in: login button, share popups, WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private Host host;

    @After
    public void close() {
        host.close();
    }

    /**
     * Sets the error code on the given response and returns that same object, so a response can be
     * built and passed to host.weixin() in one expression.
     */
    private static BaseResp resp(BaseResp r, int errCode) {
        r.errCode = errCode;
        return r;
    }

    private boolean popupShown() {
        // Robolectric keeps the last popup shown in the application, so null means none was
        // opened; a popup that was dismissed reads as not showing.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing();
    }

    private void tapSaysInstall(String button) {
        // With no WeChat app, a share button toasts the install message and also closes its popup.
        host.tap(button, 0);
        assertEquals("请安装微信", host.toast());
        assertFalse(popupShown());
    }

    @Test
    public void loginButtonAsksToInstallWeChat() {
        host = Host.start();
        host.advance(2000);
        host.tap("login_form_weixin", 0);
        assertEquals("请安装微信", host.toast());
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharePopupsAskToInstallWeChatAndClose() {
        host = Users.newMember("anna");
        // The home share popup opens anew for each button, because every tap closes it.
        for (String button : new String[]{"left", "right", "jieping"}) {
            host.tap("titleRight", 0);
            assertTrue(popupShown());
            tapSaysInstall(button);
        }
        host.tap("titleRight", 0);
        // The cancel button closes the popup without a toast.
        host.tap("cancal", 0);
        assertFalse(popupShown());

        host.tap("titleLeft", 0);
        host.tap("weight_plan", 0);
        assertEquals(WeightPlanActivity.class, host.top().getClass());
        for (String button : new String[]{"left", "right"}) {
            host.tap("titleRight", 0);
            tapSaysInstall(button);
        }
        // A new plan brings the titled popup a second after the plan screen returns.
        host.tap("btn_settingplan", 0);
        // The -100 px drag adds 0.5 kg and the -200 px drag adds 10 weeks, giving a valid plan to
        // save.
        host.drag("weight_view", -100, 0);
        host.drag("week_view", -200, 0);
        host.tap("btnSave", 0);
        // Advancing 1000 ms lets the delayed popup appear.
        host.advance(1000);
        assertTrue(popupShown());
        assertTrue(((TextView) host.find("tv_share", 0)).getText().toString().startsWith("我加入了减肥计划"));
        tapSaysInstall("left");

        // The thumbnail a share message would carry: PNG bytes under WeChat's 32 KB limit.
        byte[] thumb = UtilWX.bmpToByteArray(BitmapFactory.decodeResource(host.top().getResources(), R.mipmap.logo_192x192), true);
        assertTrue(thumb.length > 0 && thumb.length < 32 * 1024);
        assertNotNull(BitmapFactory.decodeByteArray(thumb, 0, thumb.length));
    }

    @Test
    public void responsesTakeTheirBranches() {
        host = Users.newMember("anna");
        String tagID = host.server.member("anna").get("tagID").getAsString();
        // Cancelled and denied sign-ins leave the current screen on top.
        host.weixin(resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(Resultactivity.class, host.top().getClass());
        host.weixin(resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals(Resultactivity.class, host.top().getClass());
        host.weixin(resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL));
        // Only a share response with ERR_OK is counted on the server for the member's tagID.
        assertEquals(0, host.server.shares(tagID));
        host.weixin(resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK));
        assertEquals(Resultactivity.class, host.top().getClass());
        assertEquals(1, host.server.shares(tagID));
    }

    /** WeChat's sign-in answers with the code; WXEntryActivity asks the WeChat stand-in for the user. */
    private void signIn(String code) {
        SendAuth.Resp auth = (SendAuth.Resp) resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_OK);
        auth.code = code;
        // The member name is the code prefixed with "wx_", as the lookups of "wx_wei" show.
        host.weixin(auth);
    }

    @Test
    public void firstWeChatLoginCompletesTheProfileThenReturnsHome() {
        host = Host.start();
        host.advance(2000);
        signIn("wei");
        // A new WeChat user has no sex set yet, so the profile screen opens first, and confirming
        // it stores sex "1".
        assertEquals(RegisterFirstActivity.class, host.top().getClass());
        host.tap("btnConfirm", 0);
        assertEquals(Resultactivity.class, host.top().getClass());
        JsonObject u = host.server.member("wx_wei");
        assertEquals("wei", u.get("userName").getAsString());
        assertEquals("1", u.get("sex").getAsString());

        // Logged out, the same WeChat user now has a sex: straight home.
        host.tap("titleLeft", 0);
        host.tap("btnQuit", 0);
        signIn("wei");
        assertEquals(Resultactivity.class, host.top().getClass());
    }

    @Test
    public void failedWeChatRequestsCloseTheSignInWithAMessage() {
        host = Host.start();
        // The watch starts before the 2000 ms advance, so the app's requests from start-up on go
        // through it.
        Network net = Network.watch();
        host.advance(2000);
        // An errcode in the token reply ends the sign-in on the login screen with a toast.
        net.answer("sns/oauth2/access_token", "{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        signIn("wei");
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals("连接服务器失败或者其他错误", host.toast());
        // The token call is restored so the next sign-in gets as far as the user info call, which
        // is then given a null answer.
        net.restore("sns/oauth2/access_token");
        net.answer("sns/userinfo", null);
        signIn("wei");
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals("连接服务器失败或者其他错误", host.toast());
        // Neither failure created a member.
        assertEquals(null, host.server.member("wx_wei"));
    }
}
