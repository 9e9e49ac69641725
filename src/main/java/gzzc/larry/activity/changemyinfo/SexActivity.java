/*
 * Lets the user choose a sex with two radio buttons and save it. init checks the button that
 * matches the "values" extra, and the buttons' click listeners keep the sex field in step. The
 * save listener writes "1" or "2" onto the current user and sends the whole user. On success the
 * server's user replaces the app's user, and the activity finishes with result code 2 and a "name"
 * extra of "男" or "女".
 */
package gzzc.larry.activity.changemyinfo;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SexActivity extends BaseActivity {
    /**
     * Internal codes only; saving maps MAN to "1" and WOMAN to "2".
     */
    private final static int MAN = 1;
    private final static int WOMAN = 2;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_sex);
        // Binding has to follow setContentView, since the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);

    }

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.manSex)
    RadioButton manSex;
    @BindView(R.id.womanSex)
    RadioButton womanSex;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Holds MAN or WOMAN once init has run: init sets it from the extra, the radio buttons change
     * it, and both the save listener and its success callback read it.
     */
    int sex;


    @Override

    protected void init() {
        setTitle(this,"修改性别");
        String sexLabel = getIntent().getStringExtra("values");
        // Only the exact label "女" selects WOMAN; a missing extra, "男" or any other text falls
        // back to MAN.
        if (sexLabel != null && sexLabel.equals("女")) {
            sex = WOMAN;
        } else {
            sex = MAN;
        }
        if (sex == MAN) {
            manSex.setChecked(true);
        } else if (sex == WOMAN) {
            womanSex.setChecked(true);
        }


    }

    @Override
    protected void setListeners() {

        manSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = MAN;
            }
        });
        womanSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = WOMAN;
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sex is written onto the user object before the request, and the whole user
                // is sent. A failed save puts the old sex back.
                final User user = App.getInstance().getCurrentUser();
                final String oldSex = user.getSex();
                if (sex == WOMAN) {
                    user.setSex("2");
                } else {
                    user.setSex("1");
                }
                OkHttp.getInstance().savePersonalInfo(user, new MyStringCallBack() {
                    @Override
                    public void OnFail(Call call, Exception e, int id) {
                        user.setSex(oldSex);
                        showShortToast("连接服务器失败或者其他错误");
                    }

                    @Override
                    public void OnSuccess(JSONObject jsonObject, int id) {
                        try {
                            // The user is rebuilt from the response's "data" object rather than
                            // reusing the locally edited one, so the app keeps what the server
                            // returned.
                            User user = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(), User.class);
                            App.getInstance().setUser(user);
                            SPUtils.put(SexActivity.this, "user.sex", user.getSex());
                            SPUtils.put(SexActivity.this, "user.MrEnergy", user.getMrEnergy());
                            L.i("user====" + user);
                            // The label comes from the sex field at the moment the response
                            // arrives, not from the value that was sent.
                            if (sex == WOMAN) {
                                setResult(2, new Intent().putExtra("name", "女"));
                            } else if (sex == MAN) {
                                setResult(2, new Intent().putExtra("name", "男"));
                            }
                            showShortToast("保存成功");
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing "data" object ends up here and goes through OnFail, which
                            // puts the old sex back on the edited user and shows the error toast.
                            OnFail(null, e, id);
                        }
                    }
                });

            }
        });
    }
}
