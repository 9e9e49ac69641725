/*
 * Shows one week of energy records as a seven-point line chart, with an energy total, a ranking
 * and an animated box. init sets seven weekday labels as chart x labels and calls getDate. getDate
 * asks Dateutils for the Monday and Sunday of the week selected by week, shows that range and
 * requests the record from the server. A successful reply fills the texts, draws the chart and
 * picks a box animation from the energy text, and a failure swaps the content for a no-data
 * message. The two arrow buttons shift week by one and reload. findViews must run before init and
 * setListeners, which both use the bound views.
 */
package gzzc.larry.activity.changemyinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.form.RecordForm;
import gzzc.larry.http.JsonUtil;
import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.SportRecord;
import gzzc.larry.tools.ArithUtils;
import gzzc.larry.tools.Dateutils;
import gzzc.larry.tools.L;
import gzzc.larry.tools.MyMarkerView;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 营养历史界面
 */
public class MyNutritionHistoryActivity extends BaseActivity implements View.OnClickListener {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");//年月
    /**
     * Index 0 is Monday; getData pairs the list entry at position i with label i, so this order
     * must match the order of the server's list.
     */
    public static final String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.haveEnergy)
    TextView haveEnergy;
    @BindView(R.id.rank)//排名
    TextView rank;
    @BindView(R.id.titleLeft)
    RelativeLayout titleLeft;
    @BindView(R.id.titleRight)
    ImageView titleRight;
    @BindView(R.id.minMonth)
    ImageView minMonth;//上一周
    @BindView(R.id.dateText)
    TextView dateText;//中间日期
    @BindView(R.id.mulMonth)
    ImageView mulMonth;//下一周
    @BindView(R.id.sportTips)
    TextView sportTips;//运动
    @BindView(R.id.boxTips)
    ImageView boxTips;
    @BindView(R.id.mChart)
    LineChart mChart;
    /**
     * Start and end of the shown week as returned by Dateutils; they bound both the server request
     * and the local queries in prepareData.
     */
    private String monDay;
    private String sunDay;
    private Map<String, String> dataMap;
    @BindView(R.id.all)
    LinearLayout all;
    @BindView(R.id.noData)
    TextView noData;
    /********
     * 图表
     ****/
    private ArrayList<String> xValues;
    /**
     * Filled with "1" to "7" by prepareData.
     */
    private String[] dayGroup;//按日分组
    /**
     * Keys "weekDay0" to "weekDay6", one per position, rebuilt by prepareData.
     */
    HashMap<String, String> foodMap;
    String eatEnergy;
    String sportEnergy;

    /**
     * Offset handed to Dateutils.getWeekDay; the left arrow lowers it by one and the right arrow
     * raises it by one.
     */
    int week = 0;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_my_nutrition_history);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        dataMap = new HashMap<>();
        foodMap = new HashMap<>();
        setTitle(this, "我的营养记录");
        xValues = new ArrayList<>();
        // Seven labels go in, matching the fixed count of seven points that initLineChart asks
        // getData for.
        for (int i = 0; i < days.length; i++) {
            xValues.add(days[i]);
        }
        getDate();
    }

    private void getDate() {
        // The map must hold the keys "mon" and "sun"; a missing key leaves the bound null and
        // shows "null" in the range text.
        dataMap = Dateutils.getWeekDay(week);
        monDay = dataMap.get("mon");
        sunDay = dataMap.get("sun");
        // Every dash in the two bounds becomes a dot before display; the request itself still uses
        // the unchanged strings.
        dateText.setText((monDay + "~" + sunDay).replaceAll("-", "."));
        getNetData();
    }

    private void getNetData() {
        OkHttp.getInstance().showRecord(monDay, sunDay, new MyStringCallBack() {
            @Override
            public void OnFail(okhttp3.Call call, Exception e, int id) {
                // Any failure hides the whole content container and shows only the no-data text.
                all.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                try {
                    // Content is made visible before parsing; if parsing throws, the OnFail call
                    // below hides it again.
                    all.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    // The record sits under the "data" key. If that key is missing, a
                    // JSONException is thrown, printed and handled as a failure.
                    RecordForm record = JsonUtil.getObject(jsonObject.getJSONObject("data").toString(), RecordForm.class);
                    haveEnergy.setText(record.getRecordEnergy());
                    rank.setText(record.getRanking());
                    initLineChart(record);
                    // Must come after haveEnergy is set, because the box choice is read back from
                    // that text.
                    setGifImageView();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reuses the failure handler with a null call so a bad reply looks the same as
                    // a failed request.
                    OnFail(null, e, id);
                }
            }
        });
    }


    /**
     * Reads positions 0 to count-1 of the record's list, so the list needs at least count items or
     * get throws IndexOutOfBoundsException. Each energy string goes through ArithUtils.toWithOut
     * and then Float.parseFloat, which throws NumberFormatException on text that is not a number.
     */
    private LineData getData(int count, RecordForm recordForm) {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            float val = Float.parseFloat(ArithUtils.toWithOut(recordForm.getList().get(i).getEnergy()));
            // The second argument is the x index, which ties this value to label i in xValues.
            yVals.add(new Entry(val, i));
        }
//----------------------------------------创建要显示的数据集
        // create a dataset and give it a type
        LineDataSet setFood = new LineDataSet(yVals, "能量囤积");
        setFood.setLineWidth(1.75f);
        setFood.setColor(getResources().getColor(R.color.titleColorOrange));
        setFood.setCircleColor(getResources().getColor(R.color.titleColorOrange));
        // Point values are not drawn on the line; they appear only in the marker when a point is
        // tapped.
        setFood.setDrawValues(false);
        setFood.setDrawFilled(true);
        setFood.setFillColor(getResources().getColor(R.color.titleColorOrange));
        setFood.setDrawHorizontalHighlightIndicator(false);
        // Bound to the left axis because the right axis is disabled in initLineChart.
        setFood.setAxisDependency(YAxis.AxisDependency.LEFT);

        //------------------------------------------添加到根集合
        ArrayList<ILineDataSet> listSet = new ArrayList<ILineDataSet>();
        listSet.add(setFood);
        //创建linedata
        return new LineData(xValues, listSet);
    }

    private void initLineChart(RecordForm recordForm) {
        XAxis xAxis = mChart.getXAxis();//获取x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        LineData data = getData(7, recordForm);
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        // The marker is what shows a point's value, which is why touch stays enabled below.
        mChart.setMarkerView(mv);

        mChart.getXAxis().setAxisLineColor(0xff2ab4f2);
        mChart.getXAxis().setAxisLineWidth(2f);

        mChart.getAxisLeft().setAxisLineColor(0xff2ab4f2);
        mChart.getAxisLeft().setAxisLineWidth(2);
        mChart.setDescription("");
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getAxisRight().setDrawAxisLine(false);
        mChart.getAxisRight().setDrawGridLines(false);
        // Only the left axis is left on, which is the axis the data set depends on.
        mChart.getAxisRight().setEnabled(false);

        mChart.getXAxis().setDrawGridLines(false);
        mChart.setFocusableInTouchMode(false);
        mChart.setDrawBorders(false);

        mChart.setTouchEnabled(true);//设置是的图标可以触摸
        // Dragging and scaling are off so the chart always shows all seven days at once.
        mChart.setDragEnabled(false);//设置图标是否可以拖动
        mChart.setScaleEnabled(false);//设置是否缩放
        mChart.setFocusableInTouchMode(false);
        mChart.setDrawGridBackground(false);//设置是否充满背景
        // Data is set before the legend is placed and before the redraw.
        mChart.setData(data);
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        mChart.invalidate();//刷新
    }

    /**
     * Builds the same figures from the local database instead of the server, for the current user
     * between monDay and sunDay. Eat records are taken by list position, not by date: with three
     * records, weekDay0 to weekDay2 get their energies and weekDay3 to weekDay6 get "0", and
     * records past the seventh are ignored.
     */
    private void prepareData() {
        dayGroup = new String[7];
        for (int i = 0; i < 7; i++) {
            dayGroup[i] = "" + (i + 1);
        }
        foodMap.clear();

        DataSupport
                .where("memberid = ? and sportdate >= ? and sportdate <= ?",
                        App.getInstance().getCurrentUser().getTagID(),
                        monDay, sunDay).find(SportRecord.class);

        // Both totals restart at "0"; sportEnergy is not changed again in this method.
        sportEnergy = "0";
        eatEnergy = "0";
        List<EatRecordBean> eatRecords = DataSupport
                .where("memberid = ? and eatdate >= ? and eatdate <= ?",
                        App.getInstance().getCurrentUser().getTagID(),
                        monDay, sunDay).find(EatRecordBean.class);
        L.i("food记录的条数是" + eatRecords.size());
        for (int i = 0; i < 7; i++) {
            if (eatRecords.size() > i) {
                L.i("iiiiiiiiiii=========" + i);
                EatRecordBean eatRecord = eatRecords.get(i);
                eatEnergy = ArithUtils.add(eatEnergy, eatRecord.getEnergy(), 0);
                foodMap.put("weekDay" + i, ArithUtils.withoutZero(eatRecord.getEnergy()));
            } else {
                foodMap.put("weekDay" + i, "0");
            }
        }
        L.i("foodMap的数据是" + foodMap.toString());
        L.i(sportEnergy + "===========" + eatEnergy);
        // The energy text is computed from the two totals before setGifImageView reads it back.
        haveEnergy.setText(ArithUtils.sub(sportEnergy, eatEnergy, 0));
        mChart.invalidate();
        setGifImageView();
    }

    /**
     * 根据计算的能量显示不同的盒子状态
     */
    private void setGifImageView() {
        // Picks an animation from the numeric value of haveEnergy: above 600 high, above 400
        // middle, above 0 low, otherwise none. For example 500 gives the middle box and 0 gives
        // the empty one. A NaN text passes none of the four tests and leaves the drawable null,
        // and text that is not a number throws NumberFormatException.
        GifDrawable gifFromResource = null;

        if (Float.parseFloat(getTextViewString(haveEnergy)) > 600) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.raw.power_box_high);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (Float.parseFloat(getTextViewString(haveEnergy)) > 400) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.raw.power_box_middle);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (Float.parseFloat(getTextViewString(haveEnergy)) > 0) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.raw.power_box_low);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (Float.parseFloat(getTextViewString(haveEnergy)) <= 0) {
            try {
                gifFromResource = new GifDrawable(getResources(), R.raw.power_box_no);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A null drawable, from NaN or a failed load, clears the image rather than keeping the
        // previous box.
        boxTips.setImageDrawable(gifFromResource);
    }

    @Override
    protected void setListeners() {
        minMonth.setOnClickListener(this);
        mulMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id leaves week unchanged but still reloads the same week.
        switch (v.getId()) {
            case R.id.minMonth:
                week--;
                break;
            case R.id.mulMonth:
                week++;
                break;
        }
        // Each click starts a new request for the recalculated week.
        getDate();
    }


    /**
     * 获取某个月的最后一天
     */
    public static String getEndDateOfMonth(String dat) {//yyyy-MM-dd
        // Expects a yyyy-MM-dd string; the first eight characters keep the year, month and
        // trailing dash, and only the day is replaced. For month 04 the result ends in 30, and for
        // month 02 it ends in 29 or 28 by isLeapYear. Strings shorter than eight characters throw
        // StringIndexOutOfBoundsException.
        String str = dat.substring(0, 8);
        String month = dat.substring(5, 7);
        int mon = Integer.parseInt(month);
        if (mon == 1 || mon == 3 || mon == 5 || mon == 7 || mon == 8 || mon == 10 || mon == 12) {
            str += "31";
        } else if (mon == 4 || mon == 6 || mon == 9 || mon == 11) {
            str += "30";
        } else {
            // Only February reaches this branch; the whole input is parsed to get the year.
            if (isLeapYear(dat)) {
                str += "29";
            } else {
                str += "28";
            }
        }
        return str;
    }


    /**
     * 是否闰年
     */
    public static boolean isLeapYear(String ddate) {

        /**
         * 详细设计： 1.被400整除是闰年，否则： 2.不能被4整除则不是闰年 3.能被4整除同时不能被100整除则是闰年
         * 3.能被4整除同时能被100整除则不是闰年
         */
        Date d = strToDate(ddate);
        GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
        // An unparseable string makes strToDate return null, and setTime then throws
        // NullPointerException.
        gc.setTime(d);
        int year = gc.get(Calendar.YEAR);
        // Worked through: 2000 is divisible by 400 and is leap; 1900 is divisible by 4 and by 100
        // and is not.
        if ((year % 400) == 0) {
            return true;
        } else if ((year % 4) == 0) {
            if ((year % 100) == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }

    }


    /**
     * Returns null instead of throwing when the text does not parse, and text after a valid date
     * is ignored. A new formatter is made on each call, so no parse state is shared between calls.
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);
    }

}
