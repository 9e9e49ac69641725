/*
 * Shows the personal centre: the current user's name, account and round avatar, a switch for
 * automatic step counting, and entries that open other screens or log out. findViews inflates the
 * layout and binds the annotated fields, and setListeners and initUI both dereference those
 * fields, so they must run after it. initUI runs on every onResume, so the data shown is refreshed
 * whenever the screen comes back into view. The switch state is stored under the SPUtils key
 * "havestartstep" and each change is announced on the default EventBus.
 */
package gzzc.larry.activity.changemyinfo;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.activity.WebViewActivity;
import gzzc.larry.activity.start.ChangePasswordActivity;
import gzzc.larry.activity.start.LoginActivity;
import gzzc.larry.activity.weight.TodayWeightActivity;
import gzzc.larry.activity.weight.WeightPlanActivity;
import gzzc.larry.tools.Event;
import gzzc.larry.tools.GlideCircleTransform;
import gzzc.larry.tools.SPUtils;

import org.greenrobot.eventbus.EventBus;

//个人中心页面
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.myInfoRl)
    RelativeLayout myInfoRl;
    @BindView(R.id.myNutritiousHistoryRl)
    RelativeLayout myNutritiousHistoryRl;
    @BindView(R.id.photoMyInfo)
    ImageView photoMyInfo;
    @BindView(R.id.nameMyInfo)
    TextView nameMyInfo;
    @BindView(R.id.markMyInfo)
    TextView markMyInfo;
    @BindView(R.id.myInfoImg)
    ImageView myInfoImg;
    @BindView(R.id.myNutritiousHistory)
    ImageView myNutritiousHistory;
    @BindView(R.id.autoRecord)
    ImageView autoRecord;
    @BindView(R.id.switchMyInfo)
    SwitchCompat switchMyInfo;
    @BindView(R.id.autoRecordRl)
    RelativeLayout autoRecordRl;
    @BindView(R.id.changePassword)
    ImageView changePassword;
    @BindView(R.id.changePasswordRl)
    RelativeLayout changePasswordRl;
    @BindView(R.id.aboutSoft)
    ImageView aboutSoft;
    @BindView(R.id.aboutSoftRl)
    RelativeLayout aboutSoftRl;
    @BindView(R.id.btnQuit)
    Button btnQuit;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.todayweight)
    RelativeLayout todayweight;
    @BindView(R.id.weight_plan)
    RelativeLayout weightPlan;
    @BindView(R.id.rlNutritionSuggestion)
    RelativeLayout rlNutritionSuggestion;

    @Override
    protected void findViews() {
        // The layout must be set before ButterKnife.bind, because binding looks each view up in
        // it; any missing id makes the bind throw.
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);

    }


    @Override
    protected void init() {
        setTitle(this, "我的信息");
    }

    private void initUI() {
        // If the key has never been written, the default true is used, so the switch starts
        // checked.
        boolean autoStep = (boolean) SPUtils.get(this, "havestartstep", true);
        if (autoStep) {
            // If the change listener is already attached and this value differs from the switch's
            // current state, setChecked fires it. That re-posts the event and writes back the same
            // stored value.
            switchMyInfo.setChecked(true);
        } else {
            switchMyInfo.setChecked(false);
        }
        // When there is no current user, the name, account and avatar views keep whatever they
        // showed before and no image is loaded.
        if (App.getInstance().getCurrentUser() != null) {
            // An account with "wx_" anywhere in it hides the account line; the text is still set,
            // so making the view visible would show it.
            if (App.getInstance().getCurrentUser().getAccount().contains("wx_")) {
                markMyInfo.setVisibility(View.GONE);
                markMyInfo.setText(App.getInstance().getCurrentUser().getAccount());
            } else {
                markMyInfo.setVisibility(View.VISIBLE);
                markMyInfo.setText(App.getInstance().getCurrentUser().getAccount());
            }
            nameMyInfo.setText(App.getInstance().getCurrentUser().getUserName());
            // The avatar URL is the fixed base plus the user's photo path. It is cropped to a
            // circle, with normal_head shown while the image loads.
            Glide.with(this)
                    .load("http://app.example/" + App.getInstance().getCurrentUser().getPhoto())
                    .transform(new GlideCircleTransform(MyInfoActivity.this))
                    .placeholder(getResources().getDrawable(R.mipmap.normal_head))
                    .into(photoMyInfo);
        }
    }

    @Override
    protected void setListeners() {
        photoMyInfo.setOnClickListener(this);
        myInfoRl.setOnClickListener(this);
        myNutritiousHistoryRl.setOnClickListener(this);
        changePasswordRl.setOnClickListener(this);
        aboutSoftRl.setOnClickListener(this);
        btnQuit.setOnClickListener(this);
        todayweight.setOnClickListener(this);
        weightPlan.setOnClickListener(this);
        rlNutritionSuggestion.setOnClickListener(this);
        // Only the switch reports state changes; the row and button taps all go through onClick.
        switchMyInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    // Turning on posts event code 7 before the preference is saved as true.
                    EventBus.getDefault().post(new Event.EventObject(7, "开启自动计步"));
                    SPUtils.put(MyInfoActivity.this, "havestartstep", true);
                } else {
                    // Turning off first sends the "ungister_step" broadcast, then saves false,
                    // then posts event code 8.
                    sendBroadcast(new Intent("ungister_step"));
                    SPUtils.put(MyInfoActivity.this, "havestartstep", false);
                    EventBus.getDefault().post(new Event.EventObject(8, "关闭自动计步"));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, and ids without a case do nothing; the title views are never
        // given this listener.
        switch (view.getId()) {
            //头像点击事件
            case R.id.photoMyInfo:
                startActivity(new Intent(this, ModifyHeadActivity.class));
                break;
            //个人信息更改
            case R.id.myInfoRl:
                startActivity(new Intent(this, ChangeMyInfoActivity.class));
                break;
            case R.id.todayweight:
                startActivity(new Intent(this, TodayWeightActivity.class));
                break;
            case R.id.weight_plan:
                startActivity(new Intent(this, WeightPlanActivity.class));
                break;
            //进入营养历史记录
            case R.id.myNutritiousHistoryRl:
                startActivity(new Intent(this, MyNutritionHistoryActivity.class));
                break;
            //修改密码
            case R.id.changePasswordRl:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            //营养建议
            case R.id.rlNutritionSuggestion:
                // Opens the nutrition advice page in the in-app web view, with the screen title
                // and the ADVICE_URL constant.
                WebViewActivity.start(MyInfoActivity.this, "营养建议", gzzc.larry.http.OkHttp.ADVICE_URL);
                break;
            //关于软件
            case R.id.aboutSoftRl:
                startActivity(new Intent(this, AboutSoftwareActivity.class));
                break;
            //发送退出应用
            case R.id.btnQuit:
                // Logging out clears the "login" flag and posts event code 0 before opening the
                // login screen. finish then removes this screen, so Back does not return to it.
                SPUtils.put(this, "login", false);
                EventBus.getDefault().post(new Event.EventObject(0, "发送退出应用的消息"));
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume shows changes made on the edit screens as soon as the user comes
        // back.
        initUI();
    }
}
