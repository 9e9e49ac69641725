/*
 * Receives the result of a WeChat SDK request and turns a successful login authorization into a
 * signed-in app session. findViews passes the launching intent to IWXAPI, which calls back onReq
 * or onResp. onResp reports a completed share to the app server, or stores the authorization code
 * and starts the login chain. That chain is a series of asynchronous callbacks: code to access
 * token and openid, then the WeChat profile, then the app's own loginWithWeixin request, with the
 * profile kept in fields that onceAgain reads again. On success the user is cached in App and
 * SPUtils, today's local food and sport records are checked, data downloads start, and
 * Resultactivity or RegisterFirstActivity opens; every failure path ends by finishing the
 * activity.
 */
package gzzc.larry.activity.wxapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.Resultactivity;
import gzzc.larry.activity.start.RegisterFirstActivity;
import gzzc.larry.http.GetNetData;
import gzzc.larry.http.JsonUtil;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.SportRecord;
import gzzc.larry.po.User;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;
import gzzc.larry.utils.Const;
import gzzc.larry.utils.RecevierDataFromServier;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Implements IWXAPIEventHandler so that handleIntent can deliver WeChat requests and responses to
 * onReq and onResp. init and setListeners are empty, so all work happens inside those callbacks.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in findViews and reused by onNewIntent, so findViews must have run before any new
     * intent arrives.
     */
    private IWXAPI api;

    private BaseResp resp = null;
    /**
     * Authorization code copied from SendAuth.Resp in onResp. It must be set before downloadRun
     * runs, because WXGetAccessToken sends it as the code parameter.
     */
    private String codeWX;
    /**
     * nickname, headimgurl, sex and unionid are filled from the userinfo response. Both
     * loginWithWeixin calls send whatever these fields hold at the time of the call.
     */
    private String nickname;
    private String headimgurl;
    /**
     * Kept as a string: the userinfo response gives sex as an integer, which WXGetUserInfo turns
     * into text before storing it here.
     */
    private String sex;
    private String unionid;

    @Override
    protected void findViews() {
        // The final false argument to createWXAPI disables the SDK's signature check. The same app
        // id is sent again as the appid parameter in WXGetAccessToken.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // handleIntent reads the intent that started this activity and calls onReq or onResp on
        // this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * Run on a separate thread by dealWX. It only starts the token request; every later step of
     * the login happens inside the StringCallback methods, not on this thread.
     */
    public Runnable downloadRun = new Runnable() {
        @Override
        public void run() {
            WXGetAccessToken();


        }
    };

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests sent from WeChat are not handled; any such request closes the activity at once.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        L.i("onResponResponResponResp");
        if (resp != null) {
            L.i("resp====" + resp.toString());
        }
        // Cancel, denial and every unlisted error code only finish the activity. Only ERR_OK goes
        // on to the login or share handling.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                try {
                    // A SendAuth.Resp marks a login authorization. Any other successful response
                    // type is treated as a completed share.
                    if (resp instanceof SendAuth.Resp) {
                        codeWX = ((SendAuth.Resp) resp).code;
                        dealWX();
                    } else {
                        L.i("分享成功====" + resp.toString());
                        // Both share callbacks are empty, so the server's answer is never looked
                        // at. The activity finishes right after sending, without waiting for the
                        // result.
                        OkHttp.getInstance().updateShareInfo(new MyStringCallBack() {
                            @Override
                            public void OnFail(Call call, Exception e, int id) {

                            }

                            @Override
                            public void OnSuccess(JSONObject jsonObject, int id) {

                            }
                        });
                        finish();
                    }
                } catch (Exception e) {
                    finish();
                    e.printStackTrace();
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the new one. The new
        // intent is then dispatched to the handler, and the activity finishes right after the
        // dispatch.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    private void dealWX() {
        L.i("dealWX=========");
        // Starts downloadRun and joins it, so dealWX returns only after the thread has run
        // WXGetAccessToken, which starts the token request.
        Thread thread = new Thread(downloadRun);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Exchanges codeWX for an access token and openid at the OAuth2 endpoint, with grant_type
     * authorization_code. On success it passes both values to WXGetUserInfo.
     */
    private void WXGetAccessToken() {
        L.i("执行到获取消息了啊");

        com.zhy.http.okhttp.OkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParams("appid", "YOUR_WX_APP_ID")
                .addParams("secret", "YOUR_WX_APP_SECRET")
                .addParams("code", codeWX)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network or HTTP failure shows a toast and closes the activity, which
                        // ends the login chain.
                        showShortToast("连接服务器失败或者其他错误");
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // If the body has no access_token key, for example a reply that
                            // carries only an error code, org.json's get throws JSONException. The
                            // catch below then shows the toast and finishes.
                            JSONObject json = new JSONObject(response.toString());
                            String access_token = (String) json.get("access_token");
                            String openid = (String) json.get("openid");
                            // This is the only point where the chain goes on. A missing openid
                            // fails the same way as a missing access_token.
                            WXGetUserInfo(access_token, openid);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showShortToast("连接服务器失败或者其他错误");
                            finish();
                        }
                    }
                });
    }

    /**
     * 获取微信的个人信息
     *
     * @param access_token
     * @param openid
     */
    private void WXGetUserInfo(String access_token, String openid) {
        // Calls the userinfo endpoint with the token and openid from WXGetAccessToken. Its
        // response fills the four profile fields that the app's own login request sends next.
        com.zhy.http.okhttp.OkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("access_token", access_token)
                .addParams("openid", openid)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showShortToast("连接服务器失败或者其他错误");
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        L.i("个人信息是" + response.toString());
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            nickname = (String) json.get("nickname");
                            headimgurl = (String) json.get("headimgurl");
                            // The value is cast to Integer and prefixed with an empty string, so a
                            // response value of 1 is stored as "1".
                            sex = "" + (Integer) json.get("sex");
                            // unionid is read with get, so a response without it throws
                            // JSONException. The outer catch then shows the toast and finishes
                            // before any login request is sent.
                            unionid = (String) json.get("unionid");
                            L.i("头像的地址是" + headimgurl);


                            // Logs in to the app server with the WeChat profile. The response's
                            // data object is parsed into a User, and the User's sex value decides
                            // which branch runs.
                            OkHttp.getInstance().loginWithWeixin(nickname, unionid, sex, headimgurl, new MyStringCallBack() {
                                @Override
                                public void OnFail(Call call, Exception e, int id) {
                                    L.i("11111111111111");
                                    showShortToast("连接服务器失败或者其他错误");
                                    finish();
                                }

                                @Override
                                public void OnSuccess(JSONObject jsonObject, int id) {
                                    try {
                                        User user = JsonUtil.getObject(jsonObject.getJSONObject("data")
                                                .toString(), User.class);
                                        // When sex is null, onceAgain repeats the same
                                        // loginWithWeixin call. Either branch is followed by the
                                        // finish call at the end of this callback, so the activity
                                        // finishes as soon as onceAgain has sent its request;
                                        // onceAgain's own callback later calls startActivity and
                                        // finish too.
                                        if (user.getSex() == null) {//用户第一次登录，保存用户的基本信息，如UID，进入到完善资料页面
                                            onceAgain();
                                        } else {
                                            // A returning user is set on App, and each profile
                                            // field is written to SPUtils under a user.* key.
                                            // Every value except the password and the login flag
                                            // passes through ArithUtils.toWithOut first.
                                            App.getInstance().setUser(user);
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "login", true);
                                            // The password is stored as an empty string and
                                            // user.account as toWithOut of an empty string. The
                                            // account the server returns goes under user.wxaccount
                                            // instead.
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.password",
                                                    "");
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.tagID",
                                                    ArithUtils
                                                            .toWithOut(user.getTagID()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.account",
                                                    ArithUtils
                                                            .toWithOut(""));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.wxaccount",
                                                    ArithUtils
                                                            .toWithOut(user.getAccount()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.userName",
                                                    ArithUtils
                                                            .toWithOut(user.getUserName()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.sex",
                                                    ArithUtils
                                                            .toWithOut(user.getSex()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.birthday",
                                                    ArithUtils
                                                            .toWithOut(user.getBirthday()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.mobile",
                                                    ArithUtils
                                                            .toWithOut(user.getMobile()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.email",
                                                    ArithUtils
                                                            .toWithOut(user.getEmail()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.height",
                                                    ArithUtils
                                                            .toWithOut(user.getHeight()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.weight",
                                                    ArithUtils
                                                            .toWithOut(user.getWeight()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.BMI",
                                                    ArithUtils
                                                            .toWithOut(user.getBMI()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.photo",
                                                    ArithUtils
                                                            .toWithOut(user.getPhoto()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.MrEnergy",
                                                    ArithUtils
                                                            .toWithOut(user.getMrEnergy()));
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.JcEnergy",
                                                    ArithUtils
                                                            .toWithOut(user.getJcEnergy()));
                                            // user.LABOR holds the sports type, not a field with a
                                            // matching name.
                                            SPUtils.put(WXEntryActivity
                                                            .this,
                                                    "user.LABOR",
                                                    ArithUtils
                                                            .toWithOut(user.getSportsType()));

                                            // Looks for a local EatRecordBean row whose memberid
                                            // is the current user's tagID and whose eatdate equals
                                            // Const.NOW_DATE. getFoodTwo downloads food records
                                            // only when no such row exists.
                                            if (!DataSupport.isExist(
                                                    EatRecordBean.class,
                                                    "memberid = ? and eatdate= ? ",
                                                    App.getInstance()
                                                            .getCurrentUser().getTagID(),
                                                    Const.NOW_DATE)) {
                                                GetNetData
                                                        .getFoodTwo(
                                                                WXEntryActivity
                                                                        .this);
                                            } else {
                                                L.i("本地存在food数据");
                                            }
                                            // The same check for SportRecord on sportdate.
                                            // getSportTwo runs only when no matching row is found.
                                            if (!DataSupport.isExist(
                                                    SportRecord.class,
                                                    "memberid = ? and sportdate= ? ",
                                                    App.getInstance()
                                                            .getCurrentUser().getTagID(),
                                                    Const.NOW_DATE)) {
                                                GetNetData
                                                        .getSportTwo(
                                                                WXEntryActivity
                                                                        .this);
                                            } else {
                                                L.i("本地存在sport数据");
                                            }
                                            // getSport and getDish run on every successful login,
                                            // whether or not local records were found.
                                            GetNetData
                                                    .getSport(WXEntryActivity
                                                            .this);
                                            GetNetData
                                                    .getDish(WXEntryActivity
                                                            .this);
                                            // getYB is called only for returning users; onceAgain
                                            // does not call it.
                                            RecevierDataFromServier.getYB();
                                            // Posts an Event.EventObject with code 9 and a message
                                            // on the default EventBus, for any subscriber
                                            // registered for that event type.
                                            EventBus
                                                    .getDefault()
                                                    .post(new Event.EventObject(
                                                            9,
                                                            "收到消息要finish登陆页面"));

                                            // A returning user goes to Resultactivity. This
                                            // activity then finishes here and again after the try
                                            // block.
                                            startActivity(new Intent(
                                                            WXEntryActivity.this,
                                                            Resultactivity.class
                                                    )
                                            );
                                            finish();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showShortToast("连接服务器失败或者其他错误");
                            finish();
                        }
                    }
                });
    }


    /**
     * First-login path. It sends loginWithWeixin again with the same stored profile fields, caches
     * the returned user much as the returning-user branch does, and opens RegisterFirstActivity
     * with the User as the "user" extra.
     */
    private void onceAgain() {
        OkHttp.getInstance().loginWithWeixin(nickname, unionid, sex, headimgurl, new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                // A failed second login shows the same toast as the other failure paths and
                // finishes.
                L.i("2222222222222222");
                showShortToast("连接服务器失败或者其他错误");
                finish();
            }

            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                try {
                    L.i("222222微信登陆返回的是" + jsonObject.toString());
                    User user = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(), User.class);
                    // Unlike the returning-user branch, this path writes neither the "login" flag
                    // nor "user.account". The other user.* keys are written the same way.
                    App.getInstance().setUser(user);

                    SPUtils.put(WXEntryActivity.this, "user.password", "");
                    SPUtils.put(WXEntryActivity.this, "user.tagID", ArithUtils.toWithOut(user.getTagID()));
                    SPUtils.put(WXEntryActivity.this, "user.wxaccount", ArithUtils.toWithOut(user.getAccount()));
                    SPUtils.put(WXEntryActivity.this, "user.userName", ArithUtils.toWithOut(user.getUserName()));
                    SPUtils.put(WXEntryActivity.this, "user.sex", ArithUtils.toWithOut(user.getSex()));
                    SPUtils.put(WXEntryActivity.this, "user.birthday", ArithUtils.toWithOut(user.getBirthday()));
                    SPUtils.put(WXEntryActivity.this, "user.mobile", ArithUtils.toWithOut(user.getMobile()));
                    SPUtils.put(WXEntryActivity.this, "user.email", ArithUtils.toWithOut(user.getEmail()));
                    SPUtils.put(WXEntryActivity.this, "user.height", ArithUtils.toWithOut(user.getHeight()));
                    SPUtils.put(WXEntryActivity.this, "user.weight", ArithUtils.toWithOut(user.getWeight()));
                    SPUtils.put(WXEntryActivity.this, "user.BMI", ArithUtils.toWithOut(user.getBMI()));
                    SPUtils.put(WXEntryActivity.this, "user.photo", ArithUtils.toWithOut(user.getPhoto()));
                    SPUtils.put(WXEntryActivity.this, "user.MrEnergy", ArithUtils.toWithOut(user.getMrEnergy()));
                    SPUtils.put(WXEntryActivity.this, "user.JcEnergy", ArithUtils.toWithOut(user.getJcEnergy()));
                    SPUtils.put(WXEntryActivity.this, "user.LABOR", ArithUtils.toWithOut(user.getSportsType()));

                    // Same check on today's local EatRecordBean rows as for returning users. Food
                    // records are downloaded only when none exist.
                    if (!DataSupport.isExist(EatRecordBean.class, "memberid = ? and eatdate= ? ", App.getInstance().getCurrentUser().getTagID(), Const.NOW_DATE))

                    {
                        GetNetData.getFoodTwo(WXEntryActivity.this);
                    } else

                    {
                        L.i("本地存在food数据");
                    }
                    // Same check for today's SportRecord rows, followed by getSportTwo when none
                    // exist.
                    if (!DataSupport.isExist(SportRecord.class, "memberid = ? and sportdate= ? ", App.getInstance().getCurrentUser().getTagID(), Const.NOW_DATE))

                    {
                        GetNetData.getSportTwo(WXEntryActivity.this);
                    } else

                    {
                        L.i("本地存在sport数据");
                    }

                    // getSport and getDish always run here as well, but getYB is not called on
                    // this path.
                    GetNetData.getSport(WXEntryActivity.this);
                    GetNetData.getDish(WXEntryActivity.this);
                    EventBus
                            .getDefault()
                            .post(new Event.EventObject(
                                    9,
                                    "收到消息要finish登陆页面"));
                    // The parsed User travels in the intent extra "user", so RegisterFirstActivity
                    // can read it from its intent.
                    startActivity(new Intent(WXEntryActivity.this, RegisterFirstActivity.class).putExtra("user", user));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
