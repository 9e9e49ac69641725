/*
 * Runs the registration form: five text fields, each with a clear icon, and a register button that
 * validates input, sends it to the server, then logs in with the same account and password and
 * opens RegisterFirstActivity. Data moves from the fields through Register's ordered checks to
 * OkHttp's register call. On success the typed values go to SPUtils, login() runs, and the parsed
 * User is stored in App and SPUtils and passed to the next screen. setListeners needs findViews to
 * have run first, because its fields are only set by ButterKnife.bind there. The activity
 * subscribes to EventBus in findViews and unsubscribes in onDestroy.
 */
package gzzc.larry.activity.start;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.http.JsonUtil;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.User;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.L;
import gzzc.larry.tools.PatternUtils;
import gzzc.larry.tools.SPUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener and the single text watcher for all of its views.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * The fields are package-private so the generated binder can assign them. Clear icons pair
     * with fields as follows: icon1clear with inputAccount, icon2clear with inputRealName,
     * icon3clear with inputPassword, icon4clear with inputPasswordRepeat, and icon21clear with
     * inputEmail.
     */
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.icon1clear)
    ImageView icon1clear;
    @BindView(R.id.inputAccount)
    EditText inputAccount;
    @BindView(R.id.icon2clear)
    ImageView icon2clear;
    @BindView(R.id.inputRealName)
    EditText inputRealName;
    @BindView(R.id.icon3clear)
    ImageView icon3clear;
    @BindView(R.id.inputPassword)
    EditText inputPassword;
    @BindView(R.id.icon4clear)
    ImageView icon4clear;
    @BindView(R.id.inputPasswordRepeat)
    EditText inputPasswordRepeat;

    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.icon21clear)
    ImageView icon21clear;
    @BindView(R.id.inputEmail)
    EditText inputEmail;

    @Override
    protected void findViews() {
        // The layout must be set before binding, since the binder looks the views up in it.
        setContentView(R.layout.activity_register);
        // Fills every @BindView field; setListeners and the rest of the class dereference them.
        ButterKnife.bind(this);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        setTitle(this, "用户注册");

    }

    /**
     * 设置监听
     */
    @Override
    protected void setListeners() {
        // All clicks go to onClick, which tells the views apart by id.
        icon1clear.setOnClickListener(this);
        icon2clear.setOnClickListener(this);
        icon3clear.setOnClickListener(this);
        icon4clear.setOnClickListener(this);
        icon21clear.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // One watcher serves five fields. afterTextChanged re-reads every field instead of using
        // its argument, so it does not matter which field changed.
        inputAccount.addTextChangedListener(this);
        inputRealName.addTextChangedListener(this);
        inputEmail.addTextChangedListener(this);
        inputPassword.addTextChangedListener(this);
        inputPasswordRepeat.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon1clear:
                // setText("") fires the text watcher, which can only show icons, so the icon has
                // to be hidden explicitly here. The watcher also re-checks the button, so clearing
                // the account disables it.
                inputAccount.setText("");
                icon1clear.setVisibility(View.GONE);
                break;
            case R.id.icon2clear:
                inputRealName.setText("");
                icon2clear.setVisibility(View.GONE);
                break;
            case R.id.icon21clear:
                inputEmail.setText("");
                icon21clear.setVisibility(View.GONE);
                break;
            case R.id.icon3clear:
                inputPassword.setText("");
                icon3clear.setVisibility(View.GONE);
                break;
            case R.id.icon4clear:
                inputPasswordRepeat.setText("");
                icon4clear.setVisibility(View.GONE);
                break;
            case R.id.btnRegister:
                // Validation and the network request happen in Register.
                Register();
                break;

            default:
                break;
        }
    }


    private void Register() {
        // Values are read once and made final so the network callback can capture them.
        final String account = getTextViewString(inputAccount);
        final String realName = getTextViewString(inputRealName);
        final String email = getTextViewString(inputEmail);
        final String password = getTextViewString(inputPassword);
        final String passwordRepeat = getTextViewString(inputPasswordRepeat);
        //验证账号、真实姓名、密码不为空，邮箱格式正确

        if (account.trim().length() < 1) {
            // Checks run in order and only the first failure is reported. For example, an empty
            // account plus mismatched passwords shows only the account message.
            showShortToast("账号不能为空");
            inputAccount.requestFocus();
        } else if (realName.trim().length() < 1) {
            showShortToast("真实姓名不能为空");
            inputRealName.requestFocus();
        } else if (email.trim().length() > 0 && !PatternUtils.isEmail(email)) {
            // Unlike the other branches, this one does not move focus.
            showShortToast("请输入正确的邮箱");
        } else if (password.trim().length() < 1) {
            showShortToast("密码不能为空");
            inputPassword.requestFocus();
        } else if (passwordRepeat.trim().length() < 1) {
            showShortToast("确认密码不能为空");
            inputPasswordRepeat.requestFocus();
        } else if (!password.equals(passwordRepeat)) {
            showShortToast("两次密码输入不一致");
            inputPassword.requestFocus();
        } else {
            //参数全部符合，开始注册
            btnRegister.setEnabled(false);
            // The button is disabled right before this to block a second submit while the request
            // runs. Both callbacks re-enable it and dismiss the dialog.
            showProgressDialog();

            OkHttp.getInstance().resister(account, realName, email, password, passwordRepeat, new MyStringCallBack() {
                @Override
                public void OnFail(Call call, Exception e, int id) {
                    // Network failure path: the form is restored so the user can retry.
                    dismissProgressDialog();
                    btnRegister.setEnabled(true);
                    showShortToast("连接服务器失败或者其他错误");
                }

                @Override
                public void OnSuccess(JSONObject jsonObject, int id) {
                    // The button is released before login starts; login shows its own progress
                    // dialog.
                    btnRegister.setEnabled(true);
                    dismissProgressDialog();
                    try {
                        // The "error" field also carries the success text. An empty value or
                        // exactly "注册成功！" counts as success, and any other text is shown as the
                        // failure reason. A missing key throws JSONException, which is caught
                        // below.
                        String error = jsonObject.getString("error");
                        if (error.length() > 0 && !error.equals("注册成功！")) {
                            showShortToast(error);
                        } else {
                            showShortToast("注册成功");
                            // The values saved are the ones typed in, before the server returns
                            // its user record.
                            SPUtils.put(RegisterActivity.this, "user.account", account);
                            SPUtils.put(RegisterActivity.this, "user.userName", realName);
                            SPUtils.put(RegisterActivity.this, "user.password", password);
                            SPUtils.put(RegisterActivity.this, "user.email", email);
                            //直接登录，然后转跳到完善信息界面
                            login();
                        }
                    } catch (JSONException e) {
                        // The dialog and button were already reset above, so the form stays
                        // usable.
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    private void login() {
        // Reads the current field text again rather than taking the values checked in Register.
        final String account = getTextViewString(inputAccount);
        final String password = getTextViewString(inputPassword);
        showProgressDialog();
        OkHttp.getInstance().login(account, password, new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                btnRegister.setEnabled(true);
                dismissProgressDialog();
                showShortToast("连接服务器失败或者其他错误");
            }

            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                btnRegister.setEnabled(true);
                dismissProgressDialog();
                try {
                    // Unlike Register's callback, any non-empty "error" here counts as failure.
                    if (jsonObject.getString("error").length() > 0) {
                        showShortToast(jsonObject.getString("error"));
                    } else {
                        // The user record is the "data" object, mapped to User by JsonUtil.
                        final User user = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(), User.class);
                        L.i("user==" + user.toString());
                        // App holds the user in memory, and the SPUtils writes below copy it to
                        // preferences under "user.*" keys, with "login" set to true.
                        App.getInstance().setUser(user);//存放user对象
                        // The password comes from the field, not from the parsed user.
                        SPUtils.put(RegisterActivity.this, "user.password", password);
                        SPUtils.put(RegisterActivity.this, "login", true);
                        SPUtils.put(RegisterActivity.this, "user.tagID", user.getTagID());
                        SPUtils.put(RegisterActivity.this, "user.account", user.getAccount());
                        SPUtils.put(RegisterActivity.this, "user.userName", user.getUserName());
                        SPUtils.put(RegisterActivity.this, "user.sex", user.getSex());
                        SPUtils.put(RegisterActivity.this, "user.birthday", user.getBirthday());
                        SPUtils.put(RegisterActivity.this, "user.mobile", user.getMobile());
                        SPUtils.put(RegisterActivity.this, "user.email", user.getEmail());
                        SPUtils.put(RegisterActivity.this, "user.height", user.getHeight());
                        SPUtils.put(RegisterActivity.this, "user.weight", user.getWeight());
                        SPUtils.put(RegisterActivity.this, "user.BMI", user.getBMI());
                        SPUtils.put(RegisterActivity.this, "user.photo", user.getPhoto());
                        SPUtils.put(RegisterActivity.this, "user.MrEnergy", user.getMrEnergy());
                        SPUtils.put(RegisterActivity.this, "user.JcEnergy", user.getJcEnergy());
                        // The sports type is stored under the key "user.LABOR".
                        SPUtils.put(RegisterActivity.this, "user.LABOR", user.getSportsType());
                        // Passing User as an extra compiles only because it is Serializable or
                        // Parcelable.
                        startActivity(new Intent(RegisterActivity.this, RegisterFirstActivity.class).putExtra("user", user));
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void runOnMainThread(Event.EventObject event) {
        // An event tagged 9 closes this screen. Every event, whatever its tag, is logged.
        if (event.getTag() == 9) {
            finish();
        }
        L.i("注册页面接受到的信息是" + event.getObject().toString());
    }

    /**
     * Only afterTextChanged does any work; the other two watcher callbacks are required by the
     * interface.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // These checks only show icons and never hide them. An icon is hidden only by clicking it
        // in onClick.
        if (getTextViewString(inputAccount).length() > 0) {
            icon1clear.setVisibility(View.VISIBLE);
        }
        if (getTextViewString(inputRealName).length() > 0) {
            icon2clear.setVisibility(View.VISIBLE);
        }
        if (getTextViewString(inputPassword).length() > 0) {
            icon3clear.setVisibility(View.VISIBLE);
        }
        if (getTextViewString(inputEmail).length() > 0) {
            icon21clear.setVisibility(View.VISIBLE);
        }
        if (getTextViewString(inputPasswordRepeat).length() > 0) {
            icon4clear.setVisibility(View.VISIBLE);
        }
        // Email is left out because it is optional. Lengths here are untrimmed, so a field holding
        // "   " enables the button, but Register's trimmed check still rejects it.
        if (getTextViewString(inputAccount).length() > 0 &&
                getTextViewString(inputPassword).length() > 0 &&
                getTextViewString(inputRealName).length() > 0 &&
                getTextViewString(inputPasswordRepeat).length() > 0) {
            btnRegister.setEnabled(true);
        } else {
            btnRegister.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in findViews, so this destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

}
