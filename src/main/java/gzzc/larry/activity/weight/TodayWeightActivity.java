/*
 * Screen where the user picks today's body weight on a ruler wheel and sends it to the server.
 * findViews inflates and binds the layout and reads the current user. init fills the wheel and
 * preselects the user's stored weight, and setListeners wires the save button. The tvWeight label,
 * with its "kg" suffix, is the state save reads: each wheel change rewrites it, and save strips
 * the suffix before sending it with today's date. A successful reply updates the in-memory user
 * and the stored preference, then closes the screen.
 */
package gzzc.larry.activity.weight;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xk.sanjay.rulberview.RulerWheel;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.User;
import gzzc.larry.tools.Dateutils;
import gzzc.larry.tools.SPUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class TodayWeightActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.weight_view)
    RulerWheel weightView;
    /**
     * Current user from App; init reads its weight, and a successful save writes the new weight
     * back to it.
     */
    User user;
    @BindView(R.id.btnSave)
    Button btnSave;

    @Override
    protected void findViews() {
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it; the title and right icon are only touched after binding.
        setContentView(R.layout.activity_todayweight);
        ButterKnife.bind(this);
        titleText.setBackgroundColor(getResources().getColor(R.color.titleColorGrren));
        titleRight.setVisibility(View.VISIBLE);
        user = App.getInstance().getCurrentUser();
    }

    @Override
    protected void init() {
        setTitle(this,"今日体重");
        // Builds the wheel entries 5.0, 5.1 ... 149.9, 150.0 in 0.1 kg steps: 145 whole values,
        // each followed by nine tenths, plus the closing 150.0, giving 1451 entries. Whole values
        // come from double-to-string, so 5 becomes "5.0", the same shape as the formatted tenths.
        List<String> list = new ArrayList<>();
        DecimalFormat d = new DecimalFormat("###.0");
        for(double i=5; i< 150; i++){
            list.add(i + "");
            for(int j=1; j< 10; j++){
                list.add(d.format(i + j/10.0));
            }
        }
        list.add("150.0");
        String weight = user.getWeight();
        // A user with no stored weight starts at 60; formatting with the list's pattern turns "60"
        // into "60.0", the same text as its wheel entry, so label and selection agree.
        weight = weight == null ? "60" : weight;
        tvWeight.setText(d.format(Double.parseDouble(weight)) + "kg");
        weightView.setData(list);
        weightView.setSelectedValue(d.format(Double.parseDouble(weight)));
        weightView.setScrollingListener(new RulerWheel.OnWheelScrollListener<String>() {
            @Override
            public void onChanged(RulerWheel wheel, String oldValue, String newValue) {

                // The label is the only record of the chosen value; save reads it back from here.
                tvWeight.setText(newValue + "kg");
            }

            @Override
            public void onScrollingStarted(RulerWheel wheel) {

            }

            @Override
            public void onScrollingFinished(RulerWheel wheel) {

            }
        });
        tvDate.setText(Dateutils.getToday()+"  "+Dateutils.getWeekOfDate());
    }

    @Override
    protected void setListeners() {
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSave:
                save();
                break;
        }
    }

    public void save(){
        showProgressDialog();
        // Drops the last two characters, the "kg" suffix, so "60.0kg" is sent as "60.0".
        OkHttp.getInstance().saveWeightRecord(Dateutils.getTheDate(), getTextViewString(tvWeight).substring(0, getTextViewString(tvWeight).length() - 2), new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int i) {
                dismissProgressDialog();
            }

            @Override
            public void OnSuccess(JSONObject response, int i) {
                dismissProgressDialog();
                try {
                    // An empty "error" string means success; any other text is shown as a toast
                    // and the screen stays open.
                    if (response.getString("error").length() > 0) {
                        showShortToast(response.getString("error"));
                    } else {
                        user.setWeight(getTextViewString(tvWeight).substring(0, getTextViewString(tvWeight).length() - 2));
                        // Persists the new weight under "user.weight" so it outlives this screen,
                        // then closes it.
                        SPUtils.put(TodayWeightActivity.this, "user.weight", user.getWeight());

                        showShortToast("保存成功");
                        finish();
                    }

                } catch (Exception e) {

                }
            }
        });
    }
}
