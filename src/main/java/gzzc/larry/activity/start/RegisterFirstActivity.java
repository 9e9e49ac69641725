/*
 * Collects a user's sex, height, weight, birth date and labor level, then saves them to the server
 * and caches the returned profile. init takes the User passed in the launching Intent and sets
 * defaults on the widgets. The picker and ruler callbacks keep birthday, tallStr and weightStr
 * current as the user scrolls. On confirm, onClick copies those values and the radio choices into
 * the User and posts it. On success, the reply becomes the app's current user and is written to
 * SPUtils under the keys that StartActivity reads at the next launch.
 */
package gzzc.larry.activity.start;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.xk.sanjay.rulberview.RulerWheel;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.activity.Resultactivity;
import gzzc.larry.http.JsonUtil;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.User;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the date picker, both rulers and the confirm button, and routes to
 * them in setListeners.
 */
public class RegisterFirstActivity extends BaseActivity implements WheelDatePicker.OnDateSelectedListener, RulerWheel.OnWheelScrollListener,View.OnClickListener{
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.womanSex)
    RadioButton womanSex;
    @BindView(R.id.manSex)
    RadioButton manSex;
    @BindView(R.id.tallText)
    TextView tallText;
    @BindView(R.id.tallRuler_view)
    RulerWheel tallRulerView;
    @BindView(R.id.weightText)
    TextView weightText;
    @BindView(R.id.weightRuler_view)
    RulerWheel weightRulerView;
    @BindView(R.id.dateSelectText)
    TextView dateSelectText;
    @BindView(R.id.datePicker)
    WheelDatePicker datePicker;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.lightLabor)
    RadioButton lightLabor;
    @BindView(R.id.mediumLabor)
    RadioButton mediumLabor;
    @BindView(R.id.heavyLabor)
    RadioButton heavyLabor;

    /**
     * Comes from the launching Intent's "user" extra and is sent, changed, to savePersonalInfo.
     * Its server id and account therefore come from whatever screen started this one.
     */
    private User user;


    private String birthday,tallStr,weightStr;//日历的生日字符串
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_register_first);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        user = new User();
        user = (User) getIntent().getSerializableExtra("user");
        if (user.getSex() != null) {
            L.i("sex mull======" + user.getSex());
        }
        if (user.getSex() != null && user.getSex().equals("2")) {
            womanSex.setChecked(true);
        } else {
            manSex.setChecked(true);
        }
        // Matches the 2000-01-01 that initBirthDay selects on the picker. If the user never
        // touches the picker, onDateSelected never runs and this string is what gets saved.
        birthday = "2000-01-01";

        setTitle(this, "个人资料修改");
        // Light labor is the starting choice, so one of the three labor buttons is normally
        // checked when onClick reads them.
        lightLabor.setChecked(true);
        initBirthDay();
        initTallAndWeight();
    }

    private void initTallAndWeight() {

        // Builds every integer from 50 to 309: each decade adds itself and then decade+1 to
        // decade+9, so the last pass (decade = 300) ends at 309. Both rulers share this one list.
        List<String> list = new ArrayList<>();
        for (int decade = 50; decade < 301; decade += 10) {
            list.add(decade + "");
            for (int unit = 1; unit < 10; unit++) {
                list.add(decade + unit + "");
            }
        }
        tallRulerView.setData(list);
        // These defaults are what get saved if a ruler is never scrolled, because only onChanged
        // updates tallStr and weightStr. Each must be a string present in the list, 160 and 60
        // both fall in 50 to 309.
        tallStr = "160";
        tallRulerView.setSelectedValue(tallStr);

        weightRulerView.setData(list);
        weightStr = "60";
        weightRulerView.setSelectedValue(weightStr);


    }

    private void initBirthDay() {
        // The color is ARGB, so the leading ff makes the selected-row text fully opaque.
        datePicker.setSelectedItemTextColor(0xff333333);
        datePicker.setVisibleItemCount(3);
        datePicker.setCurtain(false);
        datePicker.setCyclic(true);

        // Selects the same date as the birthday default, so the wheel and the submitted string
        // agree before any scroll.
        datePicker.setSelectedYear(2000);
        datePicker.setSelectedMonth(1);
        datePicker.setSelectedDay(1);
    }

    @Override
    protected void setListeners() {
        datePicker.setOnDateSelectedListener(this);
        tallRulerView.setScrollingListener(this);
        weightRulerView.setScrollingListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onDateSelected(WheelDatePicker picker, Date date) {
        // The picker's Date becomes the server's text form, for example 15 March 1995 becomes
        // "1995-03-15". The pattern uses the device's default time zone and locale.
        birthday = new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
        dateSelectText.setText("出生日期" + birthday);
    }

    @Override
    public void onChanged(RulerWheel wheel, Object oldValue, Object newValue) {
        // Both rulers share this listener, so the view id tells them apart. The new value's text
        // is both shown with its unit and stored, for example "172" becomes "172cm" and tallStr
        // "172".
        switch (wheel.getId()) {
            case R.id.tallRuler_view:
                tallText.setText(newValue.toString() + "cm");
                tallStr = newValue.toString();
                break;
            case R.id.weightRuler_view:
                weightText.setText(newValue.toString() + "kg");
                weightStr = newValue.toString();
                break;
        }
    }

    @Override
    public void onScrollingStarted(RulerWheel wheel) {
    }

    @Override
    public void onScrollingFinished(RulerWheel wheel) {
    }


    @Override
    public void onClick(View v) {
        // The sex code is "2" for woman and "1" otherwise. This matches the "2" check that init
        // uses to choose the radio button.
        if (womanSex.isChecked()){
            user.setSex("2");
        }else{
            user.setSex("1");
        }
        user.setBirthday(birthday);
        user.setHeight(tallStr);
        user.setWeight(weightStr);
        // Labor intensity: light = 3, medium = 2, heavy = 1
        if (lightLabor.isChecked()) {
            user.setSportsType("3");
        } else if (mediumLabor.isChecked()) {
            user.setSportsType("2");
        } else if (heavyLabor.isChecked()) {
            user.setSportsType("1");
        } else {
            user.setSportsType("1");
        }
        // The request is asynchronous. The button stays enabled, so repeated taps can send more
        // than one save.
        OkHttp.getInstance().savePersonalInfo(user, new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                L.i("十八了啊!!");
                showShortToast("连接服务器失败或者其他错误");
            }

            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                try {
                    L.i("user==" + jsonObject.toString());
                    // The saved user comes back under "data". A missing key throws JSONException,
                    // which skips all caching and navigation below and shows the failure.
                    User u = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(), User.class);
                    App.getInstance().setUser(u);
                    L.i("app的user是" + App.getInstance().getCurrentUser().toString());
                    // StartActivity reads this flag on the next launch to skip login and rebuild
                    // the user from the keys below.
                    SPUtils.put(RegisterFirstActivity.this, "login", true);
                    SPUtils.put(RegisterFirstActivity.this, "user.tagID", ArithUtils.toWithOut(u.getTagID()));
                    // An account beginning "wx_" is cached as an empty string. StartActivity then
                    // falls back to the "user.wxaccount" key when it rebuilds the user.
                    if (u.getAccount().startsWith("wx_")) {
                        SPUtils.put(RegisterFirstActivity.this,"user.account","");
                    } else {
                        SPUtils.put(RegisterFirstActivity.this, "user.account", ArithUtils.toWithOut(u.getAccount()));
                    }


                    SPUtils.put(RegisterFirstActivity.this, "user.userName", ArithUtils.toWithOut(u.getUserName()));
                    SPUtils.put(RegisterFirstActivity.this, "user.sex", ArithUtils.toWithOut(u.getSex()));
                    SPUtils.put(RegisterFirstActivity.this, "user.birthday", ArithUtils.toWithOut(u.getBirthday()));
                    SPUtils.put(RegisterFirstActivity.this, "user.mobile", ArithUtils.toWithOut(u.getMobile()));
                    SPUtils.put(RegisterFirstActivity.this, "user.email", ArithUtils.toWithOut(u.getEmail()));
                    SPUtils.put(RegisterFirstActivity.this, "user.height", ArithUtils.toWithOut(u.getHeight()));
                    SPUtils.put(RegisterFirstActivity.this, "user.weight", ArithUtils.toWithOut(u.getWeight()));
                    SPUtils.put(RegisterFirstActivity.this, "user.BMI", ArithUtils.toWithOut(u.getBMI()));
                    SPUtils.put(RegisterFirstActivity.this, "user.photo", ArithUtils.toWithOut(u.getPhoto()));
                    SPUtils.put(RegisterFirstActivity.this, "user.MrEnergy", ArithUtils.toWithOut(u.getMrEnergy()));
                    SPUtils.put(RegisterFirstActivity.this, "user.JcEnergy", ArithUtils.toWithOut(u.getJcEnergy()));
                    // The labor level is stored under "user.LABOR", the key StartActivity reads
                    // back into sportsType.
                    SPUtils.put(RegisterFirstActivity.this, "user.LABOR", ArithUtils.toWithOut(u.getSportsType()));
                    L.i("App.getInstance().getCurrentUser()==" + App.getInstance().getCurrentUser().toString());
                    // Event code 9 tells subscribers that the personal information has changed.
                    EventBus.getDefault().post(new Event.EventObject(9, "我是个人信息修改之后发送的广播"));
                    // finish removes this screen, so pressing Back from the result screen does not
                    // return to the form.
                    startActivity(new Intent(RegisterFirstActivity.this, Resultactivity.class));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast("连接服务器失败或者其他错误");
                }
            }
        });
    }
}
