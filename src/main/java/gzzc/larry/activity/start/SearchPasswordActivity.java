/*
 * Handles password recovery behind an image captcha. setBitmap draws a new captcha and remembers
 * its text. Tapping the image redraws it, and tapping Next compares the typed captcha with the
 * remembered text before sending the phone-number field to getPassword. A wrong entry or a server
 * error replaces the captcha, so each attempt faces a fresh image.
 */
package gzzc.larry.activity.start;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.tools.Code;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.icon_user_clear)
    ImageView iconUserClear;
    @BindView(R.id.inputPhoneNumber)
    EditText inputPhoneNumber;
    @BindView(R.id.checkImg)
    ImageView checkImg;
    @BindView(R.id.inputAccount)
    EditText inputAccount;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * The text of the captcha currently shown. It is replaced together with the image on each
     * setBitmap call, so the check in onClick tests against the latest image.
     */
    private String code;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_search_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        setTitle(this, "找回密码");
        setBitmap();
    }

    private void setBitmap() {
        Bitmap bit = Code.getInstance().createBitmap();
        code = Code.getInstance().getCode();
        checkImg.setImageBitmap(bit);
    }

    @Override
    protected void setListeners() {
        checkImg.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkImg:
                setBitmap();
                break;
            case R.id.btnNext:
                // The button is disabled so that taps cannot stack requests. Each path below, the
                // mismatch branch and both callbacks, enables it again.
                btnNext.setEnabled(false);
                // The match ignores case, so typing "ab3x" for a captcha of "AB3x" passes. Empty
                // input is rejected before any comparison. The captcha entry comes from
                // inputAccount, and only inputPhoneNumber is sent to the server.
                if (getTextViewString(inputAccount).toLowerCase().length() > 0 && code.toLowerCase().equals(getTextViewString(inputAccount).toLowerCase())) {
                    OkHttp.getInstance().getPassword(getTextViewString(inputPhoneNumber), new MyStringCallBack() {
                        @Override
                        public void OnFail(Call call, Exception e, int id) {
                            // On failure the button is re-enabled, but no message is shown.
                            btnNext.setEnabled(true);
                        }

                        @Override
                        public void OnSuccess(JSONObject jsonObject, int id) {
                            btnNext.setEnabled(true);
                            try {
                                // A non-empty "error" string counts as failure: the captcha is
                                // redrawn and the message shown. An empty string means success. A
                                // reply with no "error" key throws here and is only logged.
                                if (jsonObject.getString("error").length() > 0) {
                                    setBitmap();
                                    showShortToast(jsonObject.getString("error"));
                                } else {
                                    showShortToast("密码找回成功，请前往邮箱查看");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else {
                    btnNext.setEnabled(true);
                    setBitmap();
                    showShortToast("验证码有误，请重新输入");
                }
                break;
            default:
                break;
        }
    }

}
