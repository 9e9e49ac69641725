/*
 * Lets the user change the account password through three text fields and a button. Every edit in
 * any field runs afterTextChanged, which enables the button only while all three fields are
 * non-empty. A click first checks that the new and confirm entries match, then sends the old and
 * new passwords through OkHttp.changePassword. The callback either shows the server's error text
 * in a toast, or saves the new password, shows a success toast and closes the screen.
 */
package gzzc.larry.activity.start;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.oldPassword)
    EditText oldPassword;
    @BindView(R.id.newPassword)
    EditText newPassword;
    @BindView(R.id.confimPassword)
    EditText confimPassword;
    @BindView(R.id.btnChange)
    Button btnChange;


    @Override
    protected void findViews() {
        setContentView(R.layout.activity_change_password);
        // Fills the @BindView fields. setListeners dereferences them, so it must run after this.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        setTitle(this, "修改密码");

    }

    @Override
    protected void setListeners() {
        // One watcher serves all three fields, so the check in afterTextChanged cannot tell which
        // field changed and rereads all of them.
        oldPassword.addTextChangedListener(this);
        newPassword.addTextChangedListener(this);
        confimPassword.addTextChangedListener(this);
        btnChange.setOnClickListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Example: old "a", new "b" and confirm empty gives false, so the button stays disabled
        // until confirm gets a character.
        if (getTextViewString(oldPassword).length() > 0
                && getTextViewString(newPassword).length() > 0
                && getTextViewString(confimPassword).length() > 0) {
            btnChange.setEnabled(true);
        } else {
            btnChange.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        L.i("======" + getTextViewString(newPassword).equals(getTextViewString(confimPassword)));
        // The comparison is exact string equality, and a mismatch returns before any request is
        // sent.
        if (!getTextViewString(newPassword).equals(getTextViewString(confimPassword))) {
            showShortToast("新密码不一致");
            return;
        } else {

            OkHttp.getInstance().changePassword(getTextViewString(oldPassword), getTextViewString(newPassword), new MyStringCallBack() {
                @Override
                public void OnFail(Call call, Exception e, int id) {

                }

                @Override
                public void OnSuccess(JSONObject jsonObject, int id) {
                    try {
                        // An empty error string means success. A missing "error" key throws
                        // JSONException, which is caught below, so nothing is shown or saved.
                        if (jsonObject.getString("error").length() > 0) {

                            showShortToast(jsonObject.getString("error"));
                        } else {
                            // newPassword is read again when the response arrives, so this saves
                            // whatever the field holds at that moment.
                            SPUtils.put(ChangePasswordActivity.this, "user.password", getTextViewString(newPassword));
                            showShortToast("修改成功");
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }
}
