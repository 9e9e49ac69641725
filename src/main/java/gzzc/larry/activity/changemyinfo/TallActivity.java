/*
 * Edits either the user's height or weight with a scrolling ruler and saves it. findViews reads
 * the "type" and "values" extras, which init relies on, so findViews has to run before init. init
 * builds the ruler's entries, picks the starting entry from "values", and copies every ruler
 * change into tvCurValue with its unit. Saving strips the unit from that text. A height is set on
 * the current user and the whole user is sent. A weight is sent alone as a dated weight record.
 * Both paths finish with result code 1 and the shown text as "name".
 */
package gzzc.larry.activity.changemyinfo;

import android.content.Intent;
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
import gzzc.larry.http.JsonUtil;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.User;
import gzzc.larry.tools.Dateutils;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TallActivity extends BaseActivity {
    /**
     * Any "type" value other than TYPETALL is handled as weight.
     */
    private final static int TYPETALL = 1;
    private final static int TYPEWEIGHT = 2;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.tallTitile)
    TextView tallTitile;
    @BindView(R.id.tvCurValue)
    TextView tvCurValue;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.ruler_view)
    RulerWheel rulerView;
    @BindView(R.id.btnSave)
    Button btnSave;
    /**
     * The "values" extra as received, such as "175cm" or "60kg"; only init reads it, to find the
     * starting entry.
     */
    String currentText;
    private int type;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_tall);
        ButterKnife.bind(this);
        // A missing extra opens the height editor.
        type = getIntent().getIntExtra("type", TYPETALL);
        currentText = getIntent().getStringExtra("values");
    }

    @Override
    protected void init() {
        List<String> data = new ArrayList<>();
        // Becomes the starting entry, written in the same text form as the list entries so that it
        // can name one of them.
        String value = null;
        if (type == TYPETALL) {
            setTitle(this,"修改身高");
            tallTitile.setText("我的身高");

            // Each outer step adds i and then i+1 to i+9, so the entries run "50" to "299" one by
            // one, 250 in all. A stored height outside that range, or one with a decimal part, has
            // no matching entry.
            for (int i = 50; i < 300; i += 10) {
                data.add("" + i);
                for (int j = 1; j < 10; j++) {
                    data.add("" + (i + j));
                }
            }
            try {
                // Takes the text before "cm", e.g. "175cm" gives "175". A null extra, or one
                // without "cm", throws and leaves value null, so the catch sets 170.
                value = currentText.substring(0, currentText.indexOf("cm"));
                if (value == null) {
                    value = "170";
                }
            }catch (Exception e){
                if (value==null)value="170";
            }
            tvCurValue.setText(value + "cm");

        } else {
            DecimalFormat df = new DecimalFormat("##0.0");
            setTitle(this,"修改体重");
            tallTitile.setText("我的体重");
            // For each whole i from 5 to 149, "" + i gives text such as "5.0", matching the
            // one-decimal format. i+0.1 to i+0.9 follow, giving "5.0" to "149.9"; the "150.0"
            // added after the loop closes the range at 1451 entries.
            for (double i = 5; i < 150; i += 1) {
                data.add("" + i);
                for (int j = 1; j < 10; j++) {
                    // j / 10.0 is floating-point division, and the format rounds away binary
                    // error, e.g. 5 + 3/10.0 prints as "5.3".
                    data.add(df.format(i + j / 10.0));
                }
            }
            data.add("150.0");
            try {
                // Same parsing as height but up to "kg", in the entries' form ("60" becomes "60.0"), with 60.0 as the fallback.
                value = df.format(Double.parseDouble(currentText.substring(0, currentText.indexOf("kg"))));
                if (value == null) {
                    value = "60.0";
                }
            }catch (Exception e){
                if (value==null)value="60.0";
            }
            tvCurValue.setText(value + "kg");
        }
        rulerView.setData(data);
        rulerView.setSelectedValue(value);
        rulerView.setScrollingListener(new RulerWheel.OnWheelScrollListener<String>() {
            @Override
            public void onScrollingStarted(RulerWheel rulerWheel) {

            }

            @Override
            public void onScrollingFinished(RulerWheel rulerWheel) {

            }

            @Override
            public void onChanged(RulerWheel rulerWheel, String oldValue, String newValue) {
                // newValue is the newly selected entry. The unit is re-added so the text keeps the
                // suffix that save removes.
                if (type == TYPETALL)
                    tvCurValue.setText(newValue + "cm");
                else
                    tvCurValue.setText(newValue + "kg");

            }
        });
    }

    @Override
    protected void setListeners() {

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final User user = App.getInstance().getCurrentUser();
                // A failed save puts these back on the cached user.
                final String oldHeight = user.getHeight(), oldWeight = user.getWeight();
                if (type == TYPETALL) {
                    // Drops the last two characters, the unit, so "175cm" becomes "175". This
                    // depends on tvCurValue ending in a two-letter unit, which both init and
                    // onChanged add.
                    user.setHeight(getTextViewString(tvCurValue).substring(0, getTextViewString(tvCurValue).length() - 2));

                    OkHttp.getInstance().savePersonalInfo(user, new MyStringCallBack() {
                        @Override
                        public void OnFail(Call call, Exception e, int id) {
                            user.setHeight(oldHeight);
                            showShortToast("连接服务器失败或者其他错误");
                        }

                        @Override
                        public void OnSuccess(JSONObject jsonObject, int id) {
                            try {
                                L.i("修改身高体重返回的是" + jsonObject.toString());

                                // The response's "data" object replaces the app's user, and the
                                // height, weight and both energy values are written through
                                // SPUtils. A missing "data" object goes to OnFail, which restores
                                // the old height.
                                User user = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(), User.class);
                                L.i("修改身高体重返回的是" + user.toString());

                                App.getInstance().setUser(user);
                                SPUtils.put(TallActivity.this, "user.height", user.getHeight());
                                SPUtils.put(TallActivity.this, "user.weight", user.getWeight());
                                SPUtils.put(TallActivity.this, "user.MrEnergy", user.getMrEnergy());
                                SPUtils.put(TallActivity.this, "user.JcEnergy", user.getJcEnergy());
                                Intent intent = new Intent();
                                // The returned "name" keeps its unit, e.g. "175cm", the same form
                                // this screen reads from "values".
                                intent.putExtra("name", getTextViewString(tvCurValue));
                                setResult(1, intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                OnFail(null, e, id);
                            }
                        }
                    });
                } else {
                    // Unlike the height path, success here does not replace the user from a
                    // response; the weight set on this object is the one later written to SPUtils.
                    user.setWeight(getTextViewString(tvCurValue).substring(0, getTextViewString(tvCurValue).length() - 2));
                    // Only the date from Dateutils.getTheDate and the number, e.g. "60.5", are
                    // sent; the rest of the user is not part of this request.
                    OkHttp.getInstance().saveWeightRecord(Dateutils.getTheDate(), getTextViewString(tvCurValue).substring(0, getTextViewString(tvCurValue).length() - 2), new MyStringCallBack() {
                        @Override
                        public void OnFail(Call call, Exception e, int id) {
                            user.setWeight(oldWeight);
                            showShortToast("连接服务器失败或者其他错误");
                        }

                        @Override
                        public void OnSuccess(JSONObject jsonObject, int id) {
                            try {
                                // A non-empty "error" is shown, puts the old weight back and keeps the screen open.
                                if (jsonObject.getString("error").length() > 0) {
                                    user.setWeight(oldWeight);
                                    showShortToast(jsonObject.getString("error"));
                                } else {
                                    SPUtils.put(TallActivity.this, "user.weight", user.getWeight());
                                    Intent intent = new Intent();
                                    intent.putExtra("name", getTextViewString(tvCurValue));
                                    setResult(1, intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                OnFail(null, e, id);
                            }
                        }
                    });
                }
            }
        });
    }
}
