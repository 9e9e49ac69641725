/*
 * Screen for setting a weight-loss or weight-gain plan: an amount in kilograms on one ruler wheel
 * and a period in weeks on another, sent to the server as a plan. Callers open it through start,
 * and init reads its weight, week and type extras to preselect the wheels and radio buttons. The
 * chosen values live only in the tvWeight and tvWeek labels, which the wheels rewrite and save
 * parses back. Save requires both to be non-zero and asks for confirmation on fast rates. The
 * result is RESULT_OK only after a successful save.
 */
package gzzc.larry.activity.weight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xk.sanjay.rulberview.RulerWheel;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.http.GetNetData;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.User;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.L;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class WeightSettingPlanActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.weight_view)
    RulerWheel weightView;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.week_view)
    RulerWheel weekView;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.rb_mweight)
    RadioButton rbMweight;
    @BindView(R.id.rb_addweight)
    RadioButton rbAddweight;
    @BindView(R.id.tv_idea_week)
    TextView tvIdeaWeek;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.rg_weight)
    RadioGroup rgWeight;

    User user;

    String weight;
    /**
     * Default period, replaced in init by the week extra, which also defaults to 5.
     */
    int week = 5;
    /**
     * Message for the confirmation dialog; empty until queryTip answers, and while empty the
     * dialog shows its built-in text.
     */
    String tip = "";


    /**
     * Starts the screen for a result under requestCode; type 2 preselects gaining and any other
     * value losing. The weight string is shown with "kg" appended, handed to the wheel as its
     * selected value and parsed as a float for the suggested period.
     */
    public static void start(Activity context, String weight, int week,int type,int requestCode) {
        Intent intent = new Intent(context, WeightSettingPlanActivity.class);
        intent.putExtra("weight", weight);
        intent.putExtra("week", week);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_settingplan);
        ButterKnife.bind(this);
        titleText.setBackgroundColor(getResources().getColor(R.color.titleColorGrren));
        titleRight.setVisibility(View.VISIBLE);
        // Registered here, before init checks a radio button, so that first check already fills
        // tvRule with the matching gain or loss advice of 0.5 to 1.0 kg per week.
        rgWeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId==R.id.rb_addweight){
                    tvRule.setText("为了不让身体有“危机感”，体重不宜骤增，匀速平稳是关键，具体来说，合理增重速度应控制在每周增加体重0.5~1.0公斤，使体重逐渐缓慢地增长至目标水平。");
                }else if (checkedId==R.id.rb_mweight){
                    tvRule.setText("为了不让身体有“危机感”，体重不宜骤减，匀速平稳是关键，具体来说，合理减重速度应控制在每周降低体重0.5~1.0公斤，使体重逐渐缓慢地降低至目标水平。");
                }
            }
        });
    }

    @Override
    protected void init() {
        setTitle(this,"设定计划");
        user = App.getInstance().getCurrentUser();
        weight = getIntent().getStringExtra("weight");
        week = getIntent().getIntExtra("week", 5);

        if (getIntent().getIntExtra("type", 1)==2){
            rbAddweight.setChecked(true);
        }else {
            rbMweight.setChecked(true);
        }
        DecimalFormat d = new DecimalFormat("##0.0");
        List<String> list = new ArrayList<>();
        // Wheel entries 0.0, 0.1 ... 25.9, 26.0 kilograms of change, 261 in all; the "##0.0"
        // pattern keeps the leading zero, so 0.1 is "0.1".
        for(double i=0; i< 26; i++){
            list.add(i + "");
            for(int j=1; j< 10; j++){
                list.add(d.format(i + j/10.0));
            }
        }
        list.add("26.0");
        // Without a weight extra, label and wheel start at 5.0 kg, and tvIdeaWeek is not set until
        // the wheel moves.
        tvWeight.setText(weight != null ? weight + "kg" : "5.0kg");
        weightView.setData(list);
        weightView.setSelectedValue(weight != null ? weight : "5.0");
        weightView.setScrollingListener(new RulerWheel.OnWheelScrollListener<String>() {
            @Override
            public void onChanged(RulerWheel wheel, String oldValue, String newValue) {

                tvWeight.setText(newValue + "kg");
                try {
                    // Suggests N to 2N weeks, where N is the amount rounded by ArithUtils.round to
                    // no decimals, so N = 4 reads 4~8; a parse failure is logged and the previous
                    // suggestion stays.
                    tvIdeaWeek.setText("建议周期" + Integer.parseInt(ArithUtils.round(new BigDecimal(Float.parseFloat(newValue)), 0)) + "~" + Integer.parseInt(ArithUtils.round(new BigDecimal(Float.parseFloat(newValue)), 0)) * 2 + "周");
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }

            @Override
            public void onScrollingStarted(RulerWheel wheel) {

            }

            @Override
            public void onScrollingFinished(RulerWheel wheel) {

            }
        });
        if (weight!=null) {
            tvIdeaWeek.setText("建议周期" + Integer.parseInt(ArithUtils.round(new BigDecimal(Float.parseFloat(weight)), 0)) + "~" + Integer.parseInt(ArithUtils.round(new BigDecimal(Float.parseFloat(weight)), 0)) * 2 + "周");
        }
        // getweek resets the week label and wheel to 0, so it must run before the lines below
        // apply the week passed in; run after them, it would wipe that value.
        getweek(13);
        if (weight!=null&&!"".equals(weight)) {
            weightView.setSelectedValue(weight);
            tvWeight.setText(weight+"kg");
        }
        tvWeek.setText(week+"周");
        weekView.setSelectedValue(week+"");
        updateShareStr();
    }

    @Override
    protected void setListeners() {
        btnSave.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                save();
                break;
        }
    }

    public void save() {
        // Labels are parsed by cutting their suffix: two characters ("kg") from the amount and one
        // ("周") from the weeks, so "0.0kg" or "0周" is rejected with a toast.
        if (getTextViewString(tvWeight).substring(0, getTextViewString(tvWeight).length() - 2).equals("0.0")) {
            showShortToast("设置目标无效");
        } else if (getTextViewString(tvWeek).substring(0, getTextViewString(tvWeek).length() - 1).equals("0")) {
            showShortToast("设置计划周期无效");
        } else {
            double weightChange= Double.parseDouble(getTextViewString(tvWeight).substring(0, getTextViewString(tvWeight).length() - 2));
            int weeks= Integer.parseInt(getTextViewString(tvWeek).substring(0, getTextViewString(tvWeek).length() - 1));
            // Rate in kg per week: 6.0 kg over 4 weeks is 1.5, above 1, so a user with a known BMI
            // under 35 must confirm in the dialog. 4.0 kg over 5 weeks is 0.8 and saves directly,
            // as does any rate when BMI is missing or at least 35.
            double kgPerWeek= weightChange/weeks;
            if (user.getBMI()!=null&&Double.parseDouble(user.getBMI())<35&&1<kgPerWeek){
                showNormalDialog();
            }else {
                netSaveweight();
            }

        }
    }

    public void netSaveweight() {
        showProgressDialog();
        // Sends type "2" for gaining and "1" for losing, then the week count and the kilogram
        // amount, all as strings from the radio state and the labels.
        OkHttp.getInstance().saveWeightPlan(rbAddweight.isChecked()?"2":"1",getTextViewString(tvWeek).substring(0, getTextViewString(tvWeek).length() - 1), getTextViewString(tvWeight).substring(0, getTextViewString(tvWeight).length() - 2), new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int i) {
                dismissProgressDialog();
            }

            @Override
            public void OnSuccess(JSONObject response, int i) {
                dismissProgressDialog();
                try {
                    if (response.getString("error").length() > 0) {
                        showShortToast(response.getString("error"));
                    } else {
                        // On success, every locally stored EatRecordBean row is deleted through
                        // LitePal and GetNetData.getFoodTwo is called; RESULT_OK then tells the
                        // caller of start that the plan changed.
                        DataSupport.deleteAll(EatRecordBean.class);
                        GetNetData.getFoodTwo(WeightSettingPlanActivity.this);
                        showShortToast("设置成功");
                        WeightSettingPlanActivity.this.setResult(RESULT_OK);
                        finish();
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Fills the week wheel with 0 through number inclusive, 14 entries for 13, and resets label
     * and wheel to 0; its listener keeps tvWeek as the count followed by "周".
     */
    public void getweek(int number) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i <= number; i++) {
            list.add(i + "");
        }
        tvWeek.setText("0周");
        weekView.setData(list);
        weekView.setSelectedValue("0");
        weekView.setScrollingListener(new RulerWheel.OnWheelScrollListener<String>() {
            @Override
            public void onChanged(RulerWheel wheel, String oldValue, String newValue) {
                tvWeek.setText(newValue + "周");
            }

            @Override
            public void onScrollingStarted(RulerWheel wheel) {

            }

            @Override
            public void onScrollingFinished(RulerWheel wheel) {

            }
        });

    }

    /**
     * Confirmation for a fast rate: only the positive button saves, and cancelling sends nothing.
     */
    private void showNormalDialog(){
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this,R.style.myDialogTheme);
        normalDialog.setIcon(null);
        normalDialog.setTitle("确定保存？");
        // Uses the fetched tip when it is not blank, else the built-in warning about losing weight
        // too fast.
        normalDialog.setMessage(ArithUtils.isNotBlank(tip)?tip:"减重速度有点快，短期内可能见到一些效果，但并不是良策。更好的方法是长期控制膳食热量摄入，积极体育活动，健康和颜值才会同时获得。");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        netSaveweight();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.show();
    }
    /**
     * Asks the server for the tip with query value "14" and stores it in tip; on failure or a JSON
     * error, tip keeps its previous value.
     */
    private void updateShareStr() {
        OkHttp.getInstance().queryTip("14", new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int i) {
            }

            @Override
            public void OnSuccess(JSONObject response, int id) {
                try {

                    tip = response.getJSONObject("data").getString("tip");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
