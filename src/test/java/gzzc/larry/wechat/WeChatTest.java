package gzzc.larry.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import gzzc.larry.Users;
import gzzc.larry.activity.R;
import gzzc.larry.activity.Resultactivity;
import gzzc.larry.activity.start.LoginActivity;
import gzzc.larry.activity.start.RegisterFirstActivity;
import gzzc.larry.activity.weight.WeightPlanActivity;
import gzzc.larry.activity.wxapi.UtilWX;
import gzzc.larry.activity.wxapi.WXEntryActivity;
import gzzc.larry.http.JsonUtil;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.User;
import launcher.Host;

/** WeChat on its SDK stand-in (no WeChat app on this device): login button, share popups, WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private Host host;
    private ServerSocket refusing;

    @After
    public void close() throws Exception {
        host.close();
        if (refusing != null) {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            refusing.close();
        }
    }

    /**
     * WeChat's servers can't be reached: https goes to a local proxy that notes the request line and hangs up,
     * so the app's error path runs at once instead of after a connect timeout.
     */
    private List<String> unreachableWeChat() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        refusing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = refusing.accept()) {
                    asked.add(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
                } catch (Exception e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(refusing.getLocalPort()));
        return asked;
    }

    private static BaseResp resp(BaseResp r, int errCode) {
        r.errCode = errCode;
        return r;
    }

    private boolean popupShown() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing();
    }

    private void tapSaysInstall(String button) {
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
        for (String button : new String[]{"left", "right", "jieping"}) {
            host.tap("titleRight", 0);
            assertTrue(popupShown());
            tapSaysInstall(button);
        }
        host.tap("titleRight", 0);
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
        host.drag("weight_view", -100, 0);
        host.drag("week_view", -200, 0);
        host.tap("btnSave", 0);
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
    public void responsesTakeTheirBranches() throws Exception {
        List<String> asked = unreachableWeChat();
        host = Users.newMember("anna");
        String tagID = host.server.member("anna").get("tagID").getAsString();
        host.weixin(resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(Resultactivity.class, host.top().getClass());
        host.weixin(resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals(Resultactivity.class, host.top().getClass());
        host.weixin(resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(0, host.server.shares(tagID));
        host.weixin(resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK));
        assertEquals(Resultactivity.class, host.top().getClass());
        assertEquals(1, host.server.shares(tagID));

        // Signed in: the code goes for a token; WeChat can't be reached, the error is swallowed, the screen stays.
        SendAuth.Resp auth = (SendAuth.Resp) resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_OK);
        auth.code = "code1";
        host.weixin(auth);
        assertEquals(WXEntryActivity.class, host.top().getClass());
        assertFalse(host.top().isFinishing());
        assertTrue(asked.toString(), asked.size() > 0 && asked.get(0).startsWith("CONNECT api.weixin.qq.com:443"));
        // WXEntryActivity is singleTop: the next response reaches it through onNewIntent, which closes it.
        host.weixin(resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(Resultactivity.class, host.top().getClass());
    }

    /** loginWithWeixin's answer as WXEntryActivity reads it. */
    private User loginWithWeixin(String nickname, String unionid) {
        User[] got = new User[1];
        OkHttp.getInstance().loginWithWeixin(nickname, unionid, "1", "http://wx.qlogo.cn/head.png", new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
            }

            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                try {
                    got[0] = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(), User.class);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        host.settle();
        return got[0];
    }

    @Test
    public void firstWeChatLoginCompletesTheProfileThenReturnsHome() throws Exception {
        unreachableWeChat();
        host = Host.start();
        host.advance(2000);
        SendAuth.Resp auth = (SendAuth.Resp) resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_OK);
        auth.code = "code1";
        host.weixin(auth);
        WXEntryActivity entry = (WXEntryActivity) host.top();

        // What WXGetUserInfo would have read from WeChat; then the code's first-login path (onceAgain).
        String[][] info = {{"nickname", "Wei"}, {"unionid", "u1"}, {"sex", "1"}, {"headimgurl", "http://wx.qlogo.cn/head.png"}};
        for (String[] f : info) {
            Field field = WXEntryActivity.class.getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(entry, f[1]);
        }
        Method onceAgain = WXEntryActivity.class.getDeclaredMethod("onceAgain");
        onceAgain.setAccessible(true);
        onceAgain.invoke(entry);
        entry.finish();   // as the first answer's callback does before onceAgain's answer arrives
        host.settle();
        assertEquals(RegisterFirstActivity.class, host.top().getClass());
        host.tap("btnConfirm", 0);
        assertEquals(Resultactivity.class, host.top().getClass());
        JsonObject u = host.server.member("wx_u1");
        assertEquals("Wei", u.get("userName").getAsString());
        assertEquals("1", u.get("sex").getAsString());

        // The same WeChat user again now has a sex (the home branch); a new one has none (first login).
        User again = loginWithWeixin("Wei", "u1");
        assertEquals(u.get("tagID").getAsString(), again.getTagID());
        assertEquals("1", again.getSex());
        User fresh = loginWithWeixin("Xiao", "u2");
        assertNull(fresh.getSex());
        assertEquals("wx_u2", fresh.getAccount());
    }
}
