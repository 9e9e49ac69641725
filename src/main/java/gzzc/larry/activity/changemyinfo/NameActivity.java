/*
 * Edits one field of the current user, either the name, the mobile number or the email, chosen by
 * the "type" extra. init sets the title, hint and keyboard for that type and fills the box from
 * the "values" extra. A text watcher enables save and shows the clear icon only while the box has
 * text. Save checks the phone or email format, writes the value into the shared user object and
 * sends it to the server. A failure restores the old values, and a success stores the value with
 * SPUtils, returns it to the caller and closes the screen.
 */
package gzzc.larry.activity.changemyinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.User;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.SPUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 修改姓名、手机号或邮箱界面
 */

public class NameActivity extends BaseActivity {
    /**
     * Values of the "type" extra; any other number leaves title and hint unset, and saving then
     * sends the user unchanged.
     */
    private static final int TYPENAME = 1;
    private static final int TYPEPHONE = 2;
    private static final int TYPEEMAIL = 3;
    private int type;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.nameText)
    EditText nameText;
    @BindView(R.id.btnSave)
    Button btnSave;
    String name;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_name);
        ButterKnife.bind(this);

    }

    @Override
    protected void init() {
        // Falls back to editing the name when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
        if (type == TYPENAME) {
            setTitle(this, "修改姓名");
            nameText.setHint("请输入姓名");
            nameText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (type == TYPEPHONE) {
            nameText.setHint("请输入手机号");
            setTitle(this, "修改手机号");
            nameText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (type == TYPEEMAIL) {
            nameText.setHint("请输入邮箱");
            setTitle(this, "修改邮箱");
            nameText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        name = getIntent().getStringExtra("values");
        nameText.setText(ArithUtils.toWithOut(name));
        nameText.setSelection(getTextViewString(nameText).length());//将光标移至文字末尾
        // With empty text, save and clear keep whatever state the layout gives them until the
        // watcher first runs.
        if (getTextViewString(nameText).length() > 0) {//当有传递过来的参数时，对是否可以保存或者是否显示清除view做控制
            clear.setVisibility(View.VISIBLE);
            btnSave.setEnabled(true);
        }

    }

    @Override
    protected void setListeners() {
        nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText calls from code, so these two views
                // always follow whether the box is empty.
                if (s != null && s.length() > 0) {
                    btnSave.setEnabled(true);
                    clear.setVisibility(View.VISIBLE);
                } else {
                    btnSave.setEnabled(false);
                    clear.setVisibility(View.GONE);
                }

            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which also disables save.
                nameText.setText("");
                clear.setVisibility(View.GONE);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are set on the object returned by getCurrentUser before the request is sent,
                // and a failed save puts the old ones back.
                final User user = App.getInstance().getCurrentUser();
                // All three values are kept whatever the type, so OnFail can restore them without
                // checking which one changed.
                final String oldName = user.getUserName(), oldMobile = user.getMobile(), oldEmail = user.getEmail();
                if (type == TYPENAME) {
                    user.setUserName(getTextViewString(nameText));
                } else if (type == TYPEPHONE) {
                    // Format checks run before any change to the user, so an early return leaves
                    // the shared object as it was.
                    if (!isMobileNO(getTextViewString(nameText))) {
                        showShortToast("请输入正确的手机号码");
                        return;
                    }
                    user.setMobile(getTextViewString(nameText));
                } else if (type == TYPEEMAIL) {
                    if (!isEmail(getTextViewString(nameText))) {
                        showShortToast("请输入正确的邮箱");
                        return;
                    }
                    user.setEmail(getTextViewString(nameText));
                }
                OkHttp.getInstance().savePersonalInfo(user, new MyStringCallBack() {
                    @Override
                    public void OnFail(Call call, Exception e, int id) {
                        user.setUserName(oldName);
                        user.setMobile(oldMobile);
                        user.setEmail(oldEmail);
                        showShortToast("连接服务器失败或者其他错误");
                    }

                    @Override
                    public void OnSuccess(JSONObject jsonObject, int id) {
                        // The saved value goes to the SPUtils key for its type; an unknown type
                        // stores nothing.
                        if (type == TYPENAME) {
                            SPUtils.put(NameActivity.this, "user.userName", getTextViewString(nameText));
                        } else if (type == TYPEPHONE) {
                            SPUtils.put(NameActivity.this, "user.mobile", getTextViewString(nameText));
                        } else if (type == TYPEEMAIL) {
                            SPUtils.put(NameActivity.this, "user.email", getTextViewString(nameText));
                        }
                        // The same object taken from getCurrentUser, now holding the new value, is
                        // set back as the current user.
                        App.getInstance().setUser(user);
                        showShortToast("保存成功");
                        // Result code 1 carries the entered text under "name" for every type,
                        // phone and email included.
                        setResult(1, new Intent().putExtra("name", getTextViewString(nameText)));
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 电话号码正则检验
     */
    public static boolean isMobileNO(String mobiles) {
        // matches() needs the whole string to fit, so only 11 digits pass: a 1, then one of 3, 5,
        // 7 or 8, then nine more digits. A number whose second digit is 6 or that has 12 digits
        // fails.
        String telRegex = "[1][3578]\\d{9}";//"[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8其中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // Null or empty input returns false without running the regex.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    /**
     * 电子邮箱正则检验
     */
    public boolean isEmail(String email) {
        // Accepts a local part of letters, digits, underscore, dash and dot, then either a
        // bracketed numeric prefix or dot-separated labels, and ends with 2 to 4 letters or 1 to 3
        // digits. For example a name ending in ".com" or ".info" passes, but one ending in
        // ".museum" fails.
        String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        // The pattern is compiled again on each call; m.matches() again requires the whole input
        // to fit.
        Pattern p = Pattern.compile(emailRegex);
        Matcher m = p.matcher(email);
        return m.matches();
    }
}
