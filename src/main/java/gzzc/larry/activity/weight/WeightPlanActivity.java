/*
 * Shows the user's weight plan: it fetches the plan from the server and switches between an empty
 * state and a detail view. The detail view draws the recorded weights as a line chart between
 * start-weight and target-weight lines, and offers delete, edit and WeChat sharing. getdata is the
 * hub: its success callback stores the plan in weightPlanListFrom and rebuilds shareStr. It then
 * calls setLineChart to fix the axes and limit lines, and only afterwards loadLineChartData to
 * supply the points. Returning from the plan editor with request code 1254 and RESULT_OK sets
 * isshowShare, which makes the refresh skip the progress dialog and open the share popup a second
 * later.
 */
package gzzc.larry.activity.weight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.activity.wxapi.UtilWX;
import gzzc.larry.form.WeightPlanListFrom;
import gzzc.larry.form.WeightRecordFrom;
import gzzc.larry.http.GetNetData;
import gzzc.larry.http.JsonUtil;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.Dateutils;
import gzzc.larry.tools.L;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/*
 *体重计划
 */
public class WeightPlanActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_settingplan)
    Button btnSettingplan;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    /**
     * The plan last parsed by getdata. setLineChart reads its weight to size the axis, and
     * btn_edit passes its weight, weeks and type to the editor. It stays null until a successful
     * response has been parsed.
     */
    WeightPlanListFrom weightPlanListFrom;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;

    @BindView(R.id.titleRight)
    ImageView titleRight;

    @BindView(R.id.tv_addweight_value)
    TextView tvAddweightValue;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_mweight_value)
    TextView tvMweightValue;
    @BindView(R.id.ll_minus)
    LinearLayout llMinus;
    @BindView(R.id.tv_time_value)
    TextView tvTimeValue;
    @BindView(R.id.tv_memo)
    TextView tvMemo;


    @BindView(R.id.mChart)
    LineChart mChart;

    /**
     * Text offered by showPopupWindow. getdata rebuilds it whenever a plan exists; while it is
     * blank, the popup falls back to the default sentence.
     */
    private  String shareStr="";



    @BindView(R.id.sl_data)
    ScrollView slData;

    /**
     * Set only by a successful return from the editor. getdata then skips the progress dialog, and
     * a load that finds a plan clears the flag and schedules the share popup. A failed request or
     * an empty plan leaves the flag set.
     */
    boolean isshowShare;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1254 is the request code used by every launch of WeightSettingPlanActivity in onClick,
        // so any saved plan triggers a refresh here.
        if(requestCode==1254&&resultCode==RESULT_OK ){
            isshowShare=true;
            getdata();
        }
    }

    @Override
    protected void findViews() {
        // The layout must be in place before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_weightplan);
        ButterKnife.bind(this);
        titleText.setBackgroundColor(getResources().getColor(R.color.titleColorGrren));
        findViewById(R.id.rl_left).setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        setTitle(WeightPlanActivity.this, "体重计划");
        titleRight.setVisibility(View.VISIBLE);
        //没有数据的时候显示
        mChart.setNoDataText("还没有数据哦 O(∩_∩)O~");


        getdata();

    }
    /**
     * Created on the thread that constructs the activity, so the delayed share popup runs on that
     * thread's looper.
     */
    Handler handler=new Handler();
    public void getdata() {
        if (!isshowShare)
            showProgressDialog();
        OkHttp.getInstance().queryWeightPlanList(new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                // On failure only the dialog is closed; the previous display is kept as it was.
                dismissProgressDialog();

            }

            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                dismissProgressDialog();

                try {
                    // A non-empty "error" string marks a rejected request: its text is toasted and
                    // the views are left unchanged. A missing key makes getString throw, which
                    // ends in the catch below.
                    if (jsonObject.getString("error").length() > 0) {
                        showShortToast(jsonObject.getString("error"));
                    } else {
                        weightPlanListFrom = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(), WeightPlanListFrom.class);

                        L.e("WeightPlanListFrom:" + jsonObject);
                        // Plan type 0, or no parsed plan, means the user has no plan, so only the
                        // empty-state block with the setup button is shown.
                        if (weightPlanListFrom == null || weightPlanListFrom.getPlanType() == 0) {
                            llNodata.setVisibility(View.VISIBLE);
                            slData.setVisibility(View.GONE);

                        } else {
                            llNodata.setVisibility(View.GONE);
                            slData.setVisibility(View.VISIBLE);


                            //计划类型，1:减肥计划；2：增肥计划
                            if (weightPlanListFrom.getPlanType() == 2) {//增肥

                                llAdd.setVisibility(View.VISIBLE);
                                llMinus.setVisibility(View.GONE);
                                tvAddweightValue.setText(weightPlanListFrom.getWeight() + "");
                                tvMemo.setText("为了不让身体有“危机感”，体重不宜骤增，匀速平稳是关键，具体来说，合理增重速度应控制在每周增加体重0.5~1.0公斤，使体重逐渐缓慢地增长至目标水平。");

                            } else {
                                llAdd.setVisibility(View.GONE);
                                llMinus.setVisibility(View.VISIBLE);
                                tvMweightValue.setText(weightPlanListFrom.getWeight() + "");
                                tvMemo.setText("为了不让身体有“危机感”，体重不宜骤减，匀速平稳是关键，具体来说，合理减重速度应控制在每周降低体重0.5~1.0公斤，使体重逐渐缓慢地降低至目标水平。");

                            }
                            tvTimeValue.setText(weightPlanListFrom.getWeeks() + "");

                            // The chart is drawn only when records exist. Without records,
                            // shareStr still reports a 0 kg change and the chart keeps whatever it
                            // showed before.
                            if (weightPlanListFrom.getWeightRecord() != null && weightPlanListFrom.getWeightRecord().size() > 0) {

                            // The target weight is the start weight minus the planned change for
                            // type 1, and plus it otherwise. For example, begin 70 with weight 5
                            // gives a target of 65 for loss or 75 for gain. Unparsable numbers
                            // throw and skip the rest of this update.
                            if (1==weightPlanListFrom.getPlanType()) {
                                                setLineChart(mChart, Float.parseFloat(weightPlanListFrom.getBeginWeight()), (float) (Double.parseDouble(weightPlanListFrom.getBeginWeight()) - Double.parseDouble(weightPlanListFrom.getWeight())));
                            }else{
                                setLineChart(mChart, Float.parseFloat(weightPlanListFrom.getBeginWeight()), (float) (Double.parseDouble(weightPlanListFrom.getBeginWeight()) + Double.parseDouble(weightPlanListFrom.getWeight())));
                            }
                                // Order matters: setLineChart clears the chart and sets the axes
                                // first, and the data loaded afterwards is drawn within those
                                // bounds.
                                loadLineChartData(mChart, weightPlanListFrom.getWeightRecord());

                                if(weightPlanListFrom.getPlanType()==2){
                                   // Records are non-empty here, so the change is measured against
                                   // the last record in the list. For gain it is the last weight
                                   // minus the begin weight; for loss it is the begin weight minus
                                   // the last weight. Both are computed with ArithUtils.sub.
                                   String weightChange=
                                    weightPlanListFrom.getWeightRecord()!=null&&weightPlanListFrom.getWeightRecord().size()>0?
                                            ArithUtils.sub(weightPlanListFrom.getWeightRecord().get(weightPlanListFrom.getWeightRecord().size()-1).getWeight(),weightPlanListFrom.getBeginWeight(),0):"0";
                                  shareStr="我从"+ Dateutils.getDay(weightPlanListFrom.getBeginDate())+"，已经成功增重"+weightChange+"kg。";

                                }else{
                                    String weightChange=
                                    weightPlanListFrom.getWeightRecord()!=null&&weightPlanListFrom.getWeightRecord().size()>0?
                                            ArithUtils.sub(weightPlanListFrom.getBeginWeight(),weightPlanListFrom.getWeightRecord().get(weightPlanListFrom.getWeightRecord().size()-1).getWeight(),0):"0";
                                    shareStr="我从"+ Dateutils.getDay(weightPlanListFrom.getBeginDate())+"，已经成功减脂"+weightChange+"kg。";
                                }
                            } else {
                                if(weightPlanListFrom.getPlanType()==2)
                                shareStr="我从"+ Dateutils.getDay(weightPlanListFrom.getBeginDate())+"，已经成功增重0kg。";
                                else
                                    shareStr="我从"+ Dateutils.getDay(weightPlanListFrom.getBeginDate())+"，已经成功减脂0kg。";

                            }

                            // The popup is anchored to titleRight and appears only after the views
                            // above have been filled. The flag is cleared first, so later
                            // refreshes do not open it again.
                            if(isshowShare) {
                                isshowShare=false;
                                handler.postDelayed(new Runnable(){
                                    public void run() {
                                        showPopupWindowTitle(titleRight);
                                    }
                                }, 1000);// 1000为停留一秒后执行run方法

                            }
                        }
                    }
                } catch (Exception e) {
                    // Any JSON or number error only logs its message; views already changed before
                    // the failure stay changed.
                    L.i(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void setListeners() {
        btnSettingplan.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The setup button is tested in a separate if, so the else-if chain below never matches
        // it. Every editor launch uses request code 1254 so that onActivityResult can refresh.
        if (v.getId() == R.id.btn_settingplan) {
            startActivityForResult(new Intent(this, WeightSettingPlanActivity.class),1254);
        }
        if (v.getId() == R.id.titleRight) {
            showPopupWindow(v);
        } else if (v.getId() == R.id.btn_delete) {
            showNormalDialog();
        } else if (v.getId() == R.id.btn_edit) {
            // When a plan is loaded, the editor opens pre-filled with its weight, weeks and type;
            // otherwise it opens empty, like the setup button.
            if (weightPlanListFrom != null)
                WeightSettingPlanActivity.start(WeightPlanActivity.this, weightPlanListFrom.getWeight(), weightPlanListFrom.getWeeks(), weightPlanListFrom.getPlanType(),1254);
            else
                startActivityForResult(new Intent(this, WeightSettingPlanActivity.class),1254);

        }
    }

    /**
     * Builds one line from the records in list order. Point i has x index i and the record's
     * weight as its y value, and x label i is the record date reformatted by Dateutils. A weight
     * that is not a number throws to the caller, where getdata's catch handles it.
     */
    private void loadLineChartData(LineChart chart, List<WeightRecordFrom> beans) {
        ArrayList<ILineDataSet> allLinesList = new ArrayList<>();//所有的线
        ArrayList<String> xstrList = new ArrayList<>(); // x轴的数据
        ArrayList<Entry> entryList = new ArrayList<>();//每条线对应的集合
        for (int i = 0; i < beans.size(); i++) {
            entryList.add(new Entry(Float.parseFloat(beans.get(i).getWeight()), i));
            xstrList.add(Dateutils.getDateStrToOtherStr(beans.get(i).getRecordDate()));//设置X轴 的日期
        }
        LineDataSet childLine = new LineDataSet(entryList, "体重曲线");// y轴方向数据集合
        //设置线的宽度
        childLine.setLineWidth(2.5f);
        childLine.setCircleSize(4.5f);
        childLine.setHighLightColor(Color.RED);


        childLine.setDrawValues(true); //显示线上的具体值
        childLine.setDrawVerticalHighlightIndicator(false); //设置垂直于点击处高亮线
        childLine.setDrawHorizontalHighlightIndicator(false); //水平高亮线
        childLine.setDrawHighlightIndicators(false); //是否绘制的高光指示器
        childLine.setHighlightEnabled(false); //是否突出
        childLine.setDrawCubic(false);//设置贝塞尔曲线
        childLine.setDrawStepped(false);//设置线成阶梯状

        childLine.setValueTextColor(getResources().getColor(R.color.text_gray));
        //设置数值字体大小
        childLine.setValueTextSize(10f);

        allLinesList.add(childLine);


        // Labels and entries line up by index, so the records must be in the order they should
        // appear along the x axis.
        LineData mChartData = new LineData(xstrList, allLinesList);
        //设置高亮时线的粗细
        childLine.setHighlightLineWidth(1f);
        childLine.setHighLightColor(getResources().getColor(R.color.tran));




        chart.setData(mChartData);

        // 左纵坐标显示
        childLine.setAxisDependency(YAxis.AxisDependency.LEFT);

        // At most three x positions are visible at once, so a longer history is scrolled
        // horizontally.
        chart.setVisibleXRangeMaximum(3);
        //图例设置
        Legend lg = chart.getLegend();
        //设置显示位置
        lg.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);

    }


    /**
     * Resets the chart and builds a y axis around the start weight w_current and the target
     * w_target, with a limit line for each. It reads the planned change from weightPlanListFrom,
     * so that field must be set before the call.
     */
    private void setLineChart(LineChart chart, float w_current, float w_target) {
        chart.removeAllViews();
        // Clearing drops data from an earlier load, since getdata runs again after every edit.
        chart.clear();//必须要加。
        chart.setDescription("");
        chart.setNoDataText("还没有数据哦 O(∩_∩)O~");
        // 是否可以缩放
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);

        chart.setBorderWidth(4f);
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setAutoScaleMinMaxEnabled(false);
        // x轴设置
        XAxis xAxis = chart.getXAxis();
        // 在底部绘制X轴值
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 启用/禁用此轴的绘制
        xAxis.setEnabled(true);
        // 绘制轴线
        xAxis.setDrawAxisLine(false);
        // 绘制网格线
        xAxis.setDrawGridLines(false);
        //x轴label。
        xAxis.setSpaceBetweenLabels(1);
        // The right axis is kept but drawn with no line, labels or grid, so only the left axis
        // shows values.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.removeAllLimitLines(); // 重置所有限制线
        leftAxis.setEnabled( true );
        leftAxis.setDrawGridLines(true); //设置网格线
        leftAxis.setTextSize(10);
        leftAxis.setSpaceTop( 10 );
        leftAxis.setSpaceBottom( 10 );
        leftAxis.setZeroLineColor(getResources().getColor(R.color.tran));
        leftAxis.setGridLineWidth(0.8f);
        leftAxis.setGridColor(getResources().getColor(R.color.common_text_grey));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // The size of the planned change picks how much padding the axis range gets.
        float planChange=  Float.parseFloat(weightPlanListFrom.getWeight());
        double axisMax;
        double axisMin;





        // Change of 10 or more: both bounds snap to whole tens. The int cast applies before the
        // division, so start 75.5 and target 60.5 give a max of 75/10*10+10 = 80 and a min of
        // 60/10*10 = 60.
        if(planChange>=10){
            if(w_current>w_target){
                axisMax=(int) w_current/10*10+10;
                axisMin= (int) w_target/10*10>0? (int) w_target/10*10:0;
            }else{
                axisMax=(int) w_target/10*10+10;
                axisMin= (int) w_current/10*10>0? (int) w_current/10*10:0;
            }
        }else if(planChange>5){
            if(w_current>w_target){
                axisMax=(int) w_current+5;
                axisMin= (int) w_target/10*10>0? (int) w_target/10*10:0;
            }else{
                axisMax=(int) w_target+5;
                axisMin=(int) w_current-5>0? (int) w_current-5:0;
            }
        }else if(planChange>1){
            if(w_current>w_target){
                axisMax=(int) w_current+1;
                axisMin=(int) w_target-1>0? (int) w_target-1:0;
            }else{
                axisMax=(int) w_target+1;
                axisMin=(int) w_current-1>0? (int) w_current-1:0;
            }
        }else{
            if(w_current>w_target){
                axisMax=w_current+0.2;
                axisMin=w_target-0.2>0? w_target-0.2:0;
            }else{
                axisMax=w_target+0.2;
                axisMin=w_current-0.2>0? w_current-0.2:0;
            }
        }


        // Both bounds are formatted to one decimal place before being applied to the axis.
        DecimalFormat df = new DecimalFormat("##0.0");
        leftAxis.setAxisMinValue(Float.parseFloat(df.format(axisMin)));
        leftAxis.setAxisMaxValue(Float.parseFloat(df.format(axisMax)));
        int lines=(int)(axisMax-axisMin)/5;
        boolean go = false;
        while(!go){
            if (lines <= 0)
            {
                go=true;
                break;
            }

            if(lines<=2){
                lines*=2;//线不超过2个的时候，增加为原来的两倍
            }else{
                go=true;
            }




        }

        // Forces exactly five labels, evenly spaced from the minimum to the maximum just set.
        leftAxis.setLabelCount(5, true);
        //极限
        LimitLine yLimitLine = new LimitLine(w_current, "开始体重:"+w_current);
        yLimitLine.setLineColor(getResources().getColor(R.color.titleColorOrange));
        yLimitLine.setLineWidth(1f);
        yLimitLine.setTextColor(getResources().getColor(R.color.titleColorOrange));
        yLimitLine.setTextSize(10);
        // When losing, the start line is the higher one, so its label goes below it while the
        // target's label goes above its own line. Both labels then sit in the band between the
        // lines, and gain mirrors this. If the weights are equal, both labels go on top.
        if(w_current>w_target) {
            //文字位置。
            yLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        }else{
            //文字位置。
            yLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        }


        leftAxis.addLimitLine(yLimitLine);

        LimitLine yLimitLine1 = new LimitLine(w_target, "目标体重:"+w_target);
        yLimitLine1.setLineColor(getResources().getColor(R.color.dashboard));
        yLimitLine1.setLineWidth(1f);
        yLimitLine1.setTextColor(getResources().getColor(R.color.dashboard));
        yLimitLine1.setTextSize(10);
        if(w_current<w_target) {
            //文字位置。
            yLimitLine1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        }else{
            //文字位置。
            yLimitLine1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        }


        leftAxis.addLimitLine(yLimitLine1);

// Redraws the chart with the new axis settings, even before any data is loaded.
chart.invalidate();

    }

    /*
    * 删除计划
    * */
    public void deletePlan() {
        // Deletes the plan on the server. On success it shows the empty state, clears the chart,
        // removes every local EatRecordBean row and then calls GetNetData.getFoodTwo. A server
        // error is toasted; exceptions are ignored.
        showProgressDialog();

        OkHttp.getInstance().delWeightPlan(new MyStringCallBack() {
            @Override
            public void OnFail(Call call, Exception e, int id) {
                dismissProgressDialog();

            }

            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                dismissProgressDialog();

                try {
                    if (jsonObject.getString("error").length() > 0) {
                        showShortToast(jsonObject.getString("error"));
                    } else {
                        llNodata.setVisibility(View.VISIBLE);
                        slData.setVisibility(View.GONE);
                        mChart.clear();
                        // LitePal's deleteAll with no conditions removes all rows of that table.
                        DataSupport.deleteAll(EatRecordBean.class);
                        GetNetData.getFoodTwo(WeightPlanActivity.this);

                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /*
    * 确认删除计划
    * */
    private void showNormalDialog() {
        // Only the positive button leads to deletePlan; the negative button does nothing beyond
        // the dialog's own dismissal.
        final android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(
                this, R.style.myDialogTheme);
        normalDialog.setIcon(null);
        normalDialog.setTitle("提示！");
        normalDialog.setMessage("确定删除计划？");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePlan();

                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        android.app.AlertDialog dialog = normalDialog.create();
        dialog.show();

        // The size is applied after show(), once the dialog window exists. On a 1080x1920 display
        // this gives a width of 864 and a height of 576.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        params.height = (int) (display.getHeight() * 0.3); // 高度设置为屏幕的0.3
        params.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(params);
    }

    /*
   * 弹出分享窗口
   * */
    private void showPopupWindow(View view) {
        {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_weixin, null);

            // Share popup: left shares to the timeline scene and right to a single chat, both with
            // shareStr or the default sentence. Each checks first that WeChat is installed, and
            // the popup is dismissed either way.
            LinearLayout left = (LinearLayout) contentView.findViewById(R.id.left);

            LinearLayout right = (LinearLayout) contentView.findViewById(R.id.right);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.jieping);
            TextView cancal = (TextView) contentView.findViewById(R.id.cancal);

            final PopupWindow popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setTouchable(true);

            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            // The interceptor only logs and returns false, so touches still reach the popup's own
            // handling.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("popwin", "onTouch : ");

                    return false;
                }
            });
            left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (!App.getInstance().getApi().isWXAppInstalled()) {
                        showShortToast("请安装微信");
                        popupWindow.dismiss();
                    } else {
                        shareContentToSingle(SendMessageToWX.Req.WXSceneTimeline, ArithUtils.isNotBlank(shareStr)?shareStr: "我加入了减肥计划，时刻监控体重变化和营养情况，做到心中有数。");
                        popupWindow.dismiss();
                    }
                }
            });

            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!App.getInstance().getApi().isWXAppInstalled()) {
                        showShortToast("请安装微信");
                        popupWindow.dismiss();
                    } else {
                        shareContentToSingle(SendMessageToWX.Req.WXSceneSession, ArithUtils.isNotBlank(shareStr)?shareStr:"我加入了减肥计划，时刻监控体重变化和营养情况，做到心中有数。");
                        popupWindow.dismiss();
                    }
                }
            });

            cancal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();


                }
            });
            // The window is dimmed to 0.5 when the popup opens and restored to 1 on every
            // dismissal path: share, cancel or outside touch.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            popupWindow.showAsDropDown(view);
            backgroundAlpha(0.5f);
        }
    }
    /*
* 弹出分享窗口（带分享文字）
* */
    private void showPopupWindowTitle(View view) {
        {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_title_weixin, null);
            // Same popup as showPopupWindow plus a text line, but both share buttons and the text
            // always use the fixed default sentence, never shareStr.
            TextView tv_share=(TextView) contentView.findViewById(R.id.tv_share);

            LinearLayout left = (LinearLayout) contentView.findViewById(R.id.left);

            LinearLayout right = (LinearLayout) contentView.findViewById(R.id.right);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.jieping);
            TextView cancal = (TextView) contentView.findViewById(R.id.cancal);

            tv_share.setText("我加入了减肥计划，时刻监控体重变化和营养情况，做到心中有数。");
            tv_share.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

            final PopupWindow popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setTouchable(true);

            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("popwin", "onTouch : ");

                    return false;
                }
            });
            left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (!App.getInstance().getApi().isWXAppInstalled()) {
                        showShortToast("请安装微信");
                        popupWindow.dismiss();
                    } else {
                        shareContentToSingle(SendMessageToWX.Req.WXSceneTimeline, "我加入了减肥计划，时刻监控体重变化和营养情况，做到心中有数。");
                        popupWindow.dismiss();
                    }
                }
            });

            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!App.getInstance().getApi().isWXAppInstalled()) {
                        showShortToast("请安装微信");
                        popupWindow.dismiss();
                    } else {
                        shareContentToSingle(SendMessageToWX.Req.WXSceneSession, "我加入了减肥计划，时刻监控体重变化和营养情况，做到心中有数。");
                        popupWindow.dismiss();
                    }
                }
            });

            cancal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();


                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            popupWindow.showAsDropDown(view);
            backgroundAlpha(0.5f);
        }
    }
    /**
     * scene is passed straight through as the WeChat scene; title becomes the message title.
     */
    private void shareContentToSingle(int scene, String title) {
        // Builds a webpage message whose title is the given text, whose description names the app,
        // and whose thumbnail is the logo bitmap. The message is sent through the app-wide WeChat
        // API. scene selects timeline or single-chat delivery.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example//index.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title =title;
        msg.description ="本数据来源于示例协会发布的"+getResources().getString(R.string.app_name)+"软件";
        msg.thumbData = UtilWX.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.mipmap.logo_192x192), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag combines "webPage" with the current millisecond, so repeated shares
        // get distinct tags.
        req.transaction =buildTransaction("webPage");
        req.message = msg;
            req.scene = scene;
        App.getInstance().getApi().sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond digits; otherwise the type is prefixed, for
        // example "webPage" followed by the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0 (invisible) to 1 (opaque); the
        // popups use 0.5 to dim the content behind them.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha; //0.0-1.0

        getWindow().setAttributes(lp);
    }

}
