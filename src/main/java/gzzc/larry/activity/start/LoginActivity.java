/*
 * Runs the login screen: it restores the saved account and password, keeps the clear icons and the
 * login button in step with the two fields, and routes clicks to account login, registration,
 * password recovery or a WeChat request. Account login passes the typed values to OkHttp's login.
 * On a reply whose error string is empty, it stores the returned User in App and in SPUtils,
 * fetches day data, opens Resultactivity and finishes. The WeChat code comes in separately, as an
 * EventBus event with tag 16, which starts the access-token request and then the user-info
 * request. The activity registers with EventBus in findViews and unregisters in onDestroy.
 */
package gzzc.larry.activity.start;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.activity.Resultactivity;
import gzzc.larry.http.GetNetData;
import gzzc.larry.http.JsonUtil;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.SportRecord;
import gzzc.larry.po.User;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;
import gzzc.larry.utils.Const;
import gzzc.larry.utils.RecevierDataFromServier;

import java.util.Arrays;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class LoginActivity extends BaseActivity implements View.OnClickListener, KeyboardView.OnKeyboardActionListener {

    private static final String WEIXIN_STATE = "gzzc.larry.activity.LoginActivity";
    private static final int LOGIN_WHAT_INIT = 0x1;
    /**
     * These bound fields are not private because LoginActivity$$ViewBinder, in the same package,
     * writes them directly. They are null once its unbind has run.
     */
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.icon_user)
    ImageView iconUser;
    @BindView(R.id.icon_user_clear)
    ImageView iconUserClear;
    @BindView(R.id.inputAccount)
    EditText inputAccount;
    @BindView(R.id.icon_password)
    ImageView iconPassword;
    @BindView(R.id.icon_password_change)
    CheckBox iconPasswordChange;
    @BindView(R.id.inputPassword)
    EditText inputPassword;
    @BindView(R.id.icon_password_clear)
    ImageView iconPasswordClear;
    @BindView(R.id.temptext)
    TextView temptext;
    @BindView(R.id.registerNewAccount)
    TextView registerNewAccount;
    @BindView(R.id.forgetPassword)
    TextView forgetPassword;
    @BindView(R.id.login_form_weixin)
    TextView loginFromWeioXin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    private String weixinCode;
    /**
     * Set in init and read by onHideSoftInput, so init must have run before touch events arrive.
     */
    private InputMethodManager manager;

    @Override
    protected void findViews() {
        // The layout must be set before ButterKnife.bind, since the binding looks up these views
        // in it. setListeners and initUI both use the bound fields.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // From here until onDestroy, events posted to the default bus reach the @Subscribe method
        // runOnMainThread.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void init() {
        setTitle(this, "用户登录");
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    }

    private void logSoftInputState() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //該Activity的歷程中，輸入法預設開啟或關閉
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            Logger.d("isActivetrue");
        } else {
            Logger.d("isActivefalse");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        initUI();

    }

    /**
     * Reads the saved account and password, which default to empty, and places the caret after
     * each. It only turns things on: a clear icon for each non-empty field, and the button when
     * both are filled. Hiding and disabling are left to the text watchers.
     */
    private void initUI() {
        inputAccount.setText((String) SPUtils.get(this, "user.account", ""));
        inputPassword.setText((String) SPUtils.get(this, "user.password", ""));
        inputAccount.setSelection(getTextViewString(inputAccount).length());
        inputPassword.setSelection(getTextViewString(inputPassword).length());
        if (getTextViewString(inputAccount).length() > 0) {
            iconUserClear.setVisibility(View.VISIBLE);
        }
        if (getTextViewString(inputPassword).length() > 0) {
            iconPasswordClear.setVisibility(View.VISIBLE);
        }
        if (getTextViewString(inputAccount).length() > 0 && getTextViewString(inputPassword).length() > 0) {
            btnLogin.setEnabled(true);
        }
    }

    @Override
    protected void setListeners() {
        iconUserClear.setOnClickListener(this);
        iconPasswordClear.setOnClickListener(this);
        iconPasswordChange.setOnClickListener(this);
        registerNewAccount.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        loginFromWeioXin.setOnClickListener(this);

        // Keeps the rule that the button is enabled only while both fields have text. For example,
        // typing "a" into the account while the password is empty shows the account clear icon but
        // leaves the button disabled.
        inputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    iconUserClear.setVisibility(View.VISIBLE);
                    if (getTextViewString(inputPassword).length() > 0) {
                        btnLogin.setEnabled(true);
                    }
                } else {
                    // Emptying either field disables the button at once, whatever the other field
                    // holds.
                    iconUserClear.setVisibility(View.GONE);
                    btnLogin.setEnabled(false);
                }
            }
        });
        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    iconPasswordClear.setVisibility(View.VISIBLE);
                    if (getTextViewString(inputAccount).length() > 0) {
                        btnLogin.setEnabled(true);
                    }
                } else {
                    iconPasswordClear.setVisibility(View.GONE);
                    btnLogin.setEnabled(false);
                }
            }
        });
        // Gaining focus hides the other field's clear icon, so at most one clear icon shows at a
        // time. On both gain and loss of focus, this field's own icon is recomputed from its text.
        inputAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iconPasswordClear.setVisibility(View.GONE);
                }
                if (getTextViewString(inputAccount) != null && getTextViewString(inputAccount).length() > 0) {
                    iconUserClear.setVisibility(View.VISIBLE);
                } else {
                    iconUserClear.setVisibility(View.GONE);
                }
            }
        });
        inputPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iconUserClear.setVisibility(View.GONE);
                }
                if (getTextViewString(inputPassword) != null && getTextViewString(inputPassword).length() > 0) {
                    iconPasswordClear.setVisibility(View.VISIBLE);
                } else {
                    iconPasswordClear.setVisibility(View.GONE);


                }
            }
        });

    }

    /**
     * Dispatches by view id for the seven views registered in setListeners. Ids not listed here
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_user_clear:
                // Setting empty text also fires the account watcher, which hides this icon and
                // disables the button.
                inputAccount.setText("");
                iconUserClear.setVisibility(View.GONE);
                break;
            case R.id.icon_password_change:
                // Checked shows the password as plain text and unchecked masks it. Each variation
                // is combined with TYPE_CLASS_TEXT because a variation has no effect without its
                // class.
                if (iconPasswordChange.isChecked()) {
                    inputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    inputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Puts the caret back at the end of the text after the input type changes.
                inputPassword.setSelection(getTextViewString(inputPassword).length());
                break;
            case R.id.icon_password_clear:
                inputPassword.setText("");
                iconPasswordClear.setVisibility(View.GONE);
                break;
            case R.id.registerNewAccount://前往注册
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.forgetPassword:
                Intent intent1 = new Intent(this, SearchPasswordActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_login:
                Login();
                break;
            case R.id.login_form_weixin://微信登录
                loginWithWeiXin();
                break;
        }
    }
    private SendAuth.Req req;

    private void loginWithWeiXin() {

        // Without WeChat installed, only a toast is shown. Otherwise the request is sent through
        // App's api, and nothing here handles a result: a code is taken up only by runOnMainThread
        // on tag 16.
        if (!App.getInstance().getApi().isWXAppInstalled()) {
            showShortToast("请安装微信");
        } else {
            req = new SendAuth.Req();
            //授权读取用户信息
            req.scope = "snsapi_userinfo";
            //自定义信息
            req.state = "soprt_and_food";
            //向微信发送请求
            App.getInstance().getApi().sendReq(req);
        }
    }

    /**
     * The button stays disabled and the progress dialog shown until one of the callbacks runs.
     * Both callbacks undo these, so a second login cannot be sent while one is pending.
     */
    private void Login() {
        btnLogin.setEnabled(false);
        // Captured as finals for the callback. The password saved later comes from here, not from
        // the reply.
        final String account = getTextViewString(inputAccount);
        final String password = getTextViewString(inputPassword);
        showProgressDialog();

        OkHttp.getInstance().login(account, password, new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                btnLogin.setEnabled(true);
                dismissProgressDialog();
                showShortToast("连接服务器失败或者其他错误");
            }

            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {

                btnLogin.setEnabled(true);
                dismissProgressDialog();
                try {
                    // A non-empty "error" string is shown as the failure message, and an empty one
                    // means success. A reply without an "error" key throws JSONException and ends
                    // in the catch below.
                    if (jsonObject.getString("error").length() > 0) {
                        showShortToast(jsonObject.getString("error"));
                    } else {

                        L.i("登录景来只有的" + jsonObject.toString());
                        // The "data" object becomes the current User in App. The
                        // App.getCurrentUser() calls below depend on this happening first.
                        User user = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(), User.class);
                        L.i("疯转之后的是" + "user=="+user.toString());
                        App.getInstance().setUser(user);
                        // Besides the "login" flag, the account saved here comes from the server's
                        // User rather than from the typed text. initUI restores that value next
                        // time.
                        SPUtils.put(LoginActivity.this, "login", true);
                        SPUtils.put(LoginActivity.this, "user.password", password);
                        SPUtils.put(LoginActivity.this, "user.tagID", user.getTagID());
                        SPUtils.put(LoginActivity.this, "user.account", user.getAccount());//账号
                        SPUtils.put(LoginActivity.this, "user.userName", user.getUserName());//姓名
                        SPUtils.put(LoginActivity.this, "user.sex", user.getSex());//性别
                        SPUtils.put(LoginActivity.this, "user.birthday", user.getBirthday());//生日
                        SPUtils.put(LoginActivity.this, "user.mobile", user.getMobile());//mobile
                        SPUtils.put(LoginActivity.this, "user.email", user.getEmail());//邮箱
                        SPUtils.put(LoginActivity.this, "user.height", user.getHeight());//身高
                        SPUtils.put(LoginActivity.this, "user.weight", user.getWeight());//体重
                        SPUtils.put(LoginActivity.this, "user.BMI", user.getBMI());//“身体质量指数（BMI值）”简称体质指数（体重/身高/身高）。
                        SPUtils.put(LoginActivity.this, "user.photo", user.getPhoto());
                        SPUtils.put(LoginActivity.this, "user.MrEnergy", user.getMrEnergy());
                        SPUtils.put(LoginActivity.this, "user.JcEnergy", user.getJcEnergy());
                        SPUtils.put(LoginActivity.this, "user.LABOR", user.getSportsType());

                        // Food and sport records for the current member and Const.NOW_DATE are
                        // fetched only when no matching local row exists. getSport, getDish and
                        // getYB run on every successful login.
                        if (!DataSupport.isExist(EatRecordBean.class, "memberid = ? and eatdate= ? ", App.getInstance().getCurrentUser().getTagID(), Const.NOW_DATE)) {
                            GetNetData.getFoodTwo(LoginActivity.this);
                        } else {
                            L.i("本地存在food数据");
                        }

                        if (!DataSupport.isExist(SportRecord.class, "memberid = ? and sportdate= ? ", App.getInstance().getCurrentUser().getTagID(), Const.NOW_DATE)) {
                            GetNetData.getSportTwo(LoginActivity.this);
                        } else {
                            L.i("本地存在sport数据");
                        }

                        GetNetData.getSport(LoginActivity.this);

                        GetNetData.getDish(LoginActivity.this);

                        RecevierDataFromServier.getYB();

                        // Finishing after starting Resultactivity removes the login screen from
                        // the back stack.
                        Intent intent = new Intent(LoginActivity.this, Resultactivity.class);
                        startActivity(intent);

                        LoginActivity.this.finish();
                    }
                } catch (Exception e) {
                    showShortToast("连接服务器失败或者其他错误");
                }
            }
        });
    }


    @Subscribe
    public void runOnMainThread(Event.EventObject event) {
        L.i("登录页页面接受到的信息是" + event.getObject().toString());
        switch (event.getTag()) {
            case 9:
                finish();
                break;
            case 16:
                // codeWX must be set before dealWX, because WXGetAccessToken reads this field
                // rather than the parameter.
                codeWX = event.getObject().toString();
                dealWX(event.getObject().toString());
                break;
        }
    }

    private String access_token;
    private String openid;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs downloadRun on a new thread and blocks the caller until that thread ends. The thread
     * only issues the request, and the responses arrive later in the OkHttpUtils callbacks.
     */
    private void dealWX(String weixinCode) {
        Thread thread=new Thread(downloadRun);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private String codeWX;

    public Runnable downloadRun = new Runnable() {
        @Override
        public void run() {
           WXGetAccessToken();
        }
    };

    /**
     * Sends codeWX with the app id and secret under the authorization_code grant. A parsed reply
     * then chains into WXGetUserInfo, while a request error is only logged.
     */
    private void WXGetAccessToken() {
        L.i("执行到获取消息了啊");
        OkHttpUtils.get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParams("appid", "YOUR_WX_APP_ID")
                .addParams("secret", "YOUR_WX_APP_SECRET")
                .addParams("code", codeWX)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        L.i("11111111111onError11111111");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        L.i("微信返回的是" + response.toString());

                        try {
                            JSONObject json = new JSONObject(response.toString());
                            // get returns Object, hence the casts. A missing key throws
                            // JSONException, which the catch below turns into a toast, and the
                            // token and openid are kept in fields.
                            access_token = (String) json.get("access_token");
                            openid = (String) json.get("openid");
                            WXGetUserInfo(access_token, openid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showShortToast("连接服务器失败或者其他错误");
                        }
                    }
                });
    }

    /**
     * Fetches the profile for the token and openid and shows the nickname and avatar URL in a
     * toast. No login state is saved and no user is set.
     */
    private void WXGetUserInfo(String access_token, String openid) {
        OkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("access_token", access_token)
                .addParams("openid", openid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        L.i("个人信息是" + response.toString());
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            String nickname = (String) json.get("nickname");
                            String headimgurl = (String) json.get("headimgurl");
                            showShortToast("用的昵称是" + "111" + nickname + "用户的头像是" + headimgurl);
                            L.i("touxiang shi ===" + headimgurl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * The keyboard listener callbacks here and below only log what they receive.
     */
    @Override
    public void onPress(int primaryCode) {
        Logger.d("onPress" + primaryCode);

    }

    @Override
    public void onRelease(int primaryCode) {
        Logger.d("onRelease" + primaryCode);

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Logger.d("onKey" + primaryCode + "==" + Arrays.toString(keyCodes));

    }

    @Override
    public void onText(CharSequence text) {
        Logger.d("onText" + text);

    }

    @Override
    public void swipeLeft() {
        Logger.d("swipeLeft");

    }

    @Override
    public void swipeRight() {
        Logger.d("swipeRight");
    }

    @Override
    public void swipeDown() {
        Logger.d("swipeDown");
    }

    @Override
    public void swipeUp() {
        Logger.d("swipeUp");
    }

    /**
     * Touches that no child view consumes reach here, so tapping an empty area hides the keyboard
     * before the default handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onHideSoftInput(event);
        return super.onTouchEvent(event);
    }

    public void onHideSoftInput(MotionEvent event) {
        Logger.d("onHideSoftInputonHideSoftInputonHideSoftInput");
        // Only ACTION_DOWN acts, so each gesture tries once. A focused view with a window token is
        // needed. HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED open.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
