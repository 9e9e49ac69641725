/*
 * Fills energy-summary TextViews for Const.NOW_DATE and configures MPAndroidChart pie charts as
 * rings: one shows exercise against an energy target, the other intake against a remaining
 * allowance. Values come from LitePal records for the current user, or from a TodayRecordFrom, and
 * are combined as numeric strings through ArithUtils. They are written into the TextViews and then
 * read back through getTextViewString to build the chart slices. The TextViews are therefore
 * shared intermediate state: each must be set before another value is derived from its text. Every
 * chart method disables rotation, slice text, drawn values and the legend, clears the touch
 * listener and animates the Y axis.
 */
package gzzc.larry.tools;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.orhanobut.logger.Logger;

import gzzc.larry.App;
import gzzc.larry.activity.R;
import gzzc.larry.form.TodayRecordFrom;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.PlanEnergyBean;
import gzzc.larry.po.SportRecord;
import gzzc.larry.utils.Const;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CircleSetData {
    /**
     * 設置運動曲線的值
     */
    public static void initCircleText(PieChart mChart, TextView autoRecordText, TextView sportConsumeValues, TextView baseValues, TextView foodHotValues, TextView sumValues, TextView mySelectText, TextView sportTips, int flag) {
        mChart.setNoDataText("");

        // Takes the first SportRecord matching the date and the user's tag ID; without one,
        // exercise energy and steps stay "0" and autoRecordText is reset to "0".
        SportRecord sportRecord = DataSupport.where("sportdate = ? and memberid = ?", Const.NOW_DATE, App.getInstance().getCurrentUser().getTagID()).findFirst(SportRecord.class);

        String step = "0";
        String tempsportConsume = "0";
        autoRecordText.setText("0");
        if (sportRecord != null) {
            L.i("查询到的记录是" + sportRecord.toString());
            tempsportConsume = sportRecord.getEnergy();
            step = sportRecord.getSteps();
            // Exercise energy is auto steps × 40 / 1000, rounded to a whole number, plus the
            // record's energy: 5000 auto steps give 200000 / 1000 = 200, and with energy "150" the
            // total is "350".
            tempsportConsume = ArithUtils.add(ArithUtils.div(ArithUtils.mul("40", sportRecord.getAutoSteps(), 0), "1000", 0), tempsportConsume, 0);
            autoRecordText.setText(ArithUtils.withoutZero(sportRecord.getAutoSteps()));
        }

        String foodConsume = "0";
        EatRecordBean eatRecord = DataSupport.where("eatdate = ? and memberid = ?", Const.NOW_DATE, App.getInstance().getCurrentUser().getTagID()).findFirst(EatRecordBean.class);
        if (eatRecord != null) {
            foodConsume = eatRecord.getEnergy();
        }


        sportConsumeValues.setText("" + ((int) Float.parseFloat(ArithUtils.toZero(tempsportConsume))));
        baseValues.setText("" + App.getInstance().getCurrentUser().getJcEnergy());
        // Intake display is the eat record energy divided by 10, rounded half-up, with negatives
        // shown as "0": 1234 shows "123".
        foodHotValues.setText(ArithUtils.withoutZero(ArithUtils.div(ArithUtils.toZero(foodConsume), "10", 0)));
        // Reads back the two values just set, so this line must stay after them: base 1200 plus
        // exercise 350 gives "1550".
        sumValues.setText(ArithUtils.add(getTextViewString(baseValues), getTextViewString(sportConsumeValues), 0));

        mySelectText.setText(ArithUtils.withoutZero(step));

        mChart.setNoDataText("");
        mChart.setDescription("");
        mChart.setDragDecelerationFrictionCoef(0.95f);

        if (flag == 1) {
            // Flag 1 gives a thinner ring, with a 97 percent hole, than the 94 percent used
            // otherwise.
            mChart.setHoleRadius(97);
        } else {
            mChart.setHoleRadius(94);
        }

        mChart.setRotationEnabled(false);
        mChart.setDrawSliceText(false);

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        mChart.setRotationAngle(90);
        mChart.setClickable(false);

        int count = 0;

        List<PlanEnergyBean> planEnergyBeans = DataSupport.where("date = ?", Const.NOW_DATE).find(PlanEnergyBean.class);

        //攝入能量+計劃能量
        String withplanenergy;
        String planenergy = "0";
        // With a plan row for the date, the first row's plan energy is added to getMrEnergy to
        // form the threshold compared with intake; without one, the threshold is getMrEnergy alone
        // and planenergy stays "0".
        if (planEnergyBeans != null && planEnergyBeans.size() > 0) {
            //有計劃
            withplanenergy = ArithUtils.toZero(ArithUtils.add(App.getInstance().getCurrentUser().getMrEnergy(), planEnergyBeans.get(0).getPlanEnergy(), 0));
            planenergy = planEnergyBeans.get(0).getPlanEnergy();
        } else {
            //沒有計劃
            withplanenergy = App.getInstance().getCurrentUser().getMrEnergy();
        }

        String compareResult;

        //攝入能量>(計劃能量+基礎代謝)
        if (ArithUtils.compare(foodConsume, withplanenergy) == 1) {
            // Only when intake is strictly greater than the threshold does the target become
            // intake minus plan energy: getMrEnergy 1800, plan 300 and intake 2500 exceed 2100,
            // giving a target of 2200; otherwise the target is getMrEnergy.
            compareResult = ArithUtils.sub(foodConsume, planenergy, 0);
        } else {
            compareResult = App.getInstance().getCurrentUser().getMrEnergy();
        }

        Logger.d("@compareResult==" + compareResult);

        // Progress ratio at two decimals: a sum of 1550 over a target of 2000 is 0.775, rounded
        // half-up to 0.78. A zero or blank target makes div return "0.00", which also counts as
        // insufficient.
        String divnumber = ArithUtils.div(getTextViewString(sumValues), compareResult, 2);
        // Bands are below 0.9 for insufficient, 0.9 to 1.1 inclusive for reached, and above 1.1
        // for excess; count 4 marks the only case that adds a third slice.
        if (Float.parseFloat(divnumber) < 0.9f) {
            count = 4;
            sportTips.setVisibility(View.VISIBLE);
            sportTips.setText("今日运动量不足");
        } else if (Float.parseFloat(divnumber) >= 0.9f && Float.parseFloat(divnumber) <= 1.1f) {
            sportTips.setVisibility(View.VISIBLE);
            sportTips.setText("达标啦");
            count = 3;

        } else if (Float.parseFloat(divnumber) > 1.1f) {
            sportTips.setVisibility(View.VISIBLE);
            sportTips.setText("今日运动过量了");
            count = 3;
        }

        L.i("count===" + count);

        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Slice order is base metabolism, exercise, then the optional shortfall, matching the
        // order of the colors and of the three labels.
        entries.add(new Entry(Float.parseFloat(ArithUtils.toZero(getTextViewString(baseValues))), 0));

        entries.add(new Entry(Float.parseFloat(ArithUtils.toZero(getTextViewString(sportConsumeValues))), 0));


        colors.add(Color.rgb(254, 71, 78));
        colors.add(Color.rgb(224, 134, 35));

        if (count == 4) {
            Logger.d("不足的值是" + ArithUtils.sub(compareResult, getTextViewString(sumValues), 0));
            // The shortfall slice is target minus sum: 2000 − 1550 = 450 in the example above.
            entries.add(new Entry(Float.parseFloat(ArithUtils.toZero(ArithUtils.sub(compareResult, getTextViewString(sumValues), 0))), 0));
            colors.add(Color.rgb(188, 188, 188));
        }


        PieDataSet dataSet = new PieDataSet(entries, "运动曲线");

        dataSet.setColors(colors);

        List<String> listStr = new ArrayList<>();
        listStr.add("基础代谢");
        listStr.add("运动消耗");
        listStr.add("仍需运动");
        PieData data = new PieData(listStr, dataSet);
        data.setDrawValues(false);

        mChart.setData(data);

        Legend legend = mChart.getLegend();
        legend.setDrawInside(false);
        legend.setEnabled(false);


        mChart.setOnTouchListener(null);
    }

    /**
     * 設置運動曲線的值
     */
    public static void initCircleText(TodayRecordFrom todayRecordFrom, PieChart mChart, TextView autoRecordText, TextView sportConsumeValues, TextView baseValues, TextView foodHotValues, TextView sumValues, TextView mySelectText, TextView sportTips, int flag) {
        // Same calculation as the overload above, except that intake and plan come from
        // todayRecordFrom instead of queries. The first slice colour comes from
        // R.color.colorAccent, and autoRecordText is left unchanged when there is no SportRecord.
        mChart.setNoDataText("");

        SportRecord sportRecord = DataSupport.where("sportdate = ? and memberid = ?", Const.NOW_DATE, App.getInstance().getCurrentUser().getTagID()).findFirst(SportRecord.class);
        String step = "0";
        String tempsportConsume = "0";
        if (sportRecord != null) {
            L.i("查询到的记录是" + sportRecord.toString());
            tempsportConsume = sportRecord.getEnergy();
            step = sportRecord.getSteps();
            tempsportConsume = ArithUtils.add(ArithUtils.div(ArithUtils.mul("40", sportRecord.getAutoSteps(), 0), "1000", 0), tempsportConsume, 0);
            autoRecordText.setText(ArithUtils.withoutZero(sportRecord.getAutoSteps()));
        }

        String foodConsume = "0";
        // A null eat record on the form leaves intake at "0".
        EatRecordBean eatRecord = todayRecordFrom.getEat();
        if (eatRecord != null) {
            foodConsume = eatRecord.getEnergy();
        }


        sportConsumeValues.setText("" + ((int) Float.parseFloat(ArithUtils.toZero(tempsportConsume))));
        baseValues.setText("" + App.getInstance().getCurrentUser().getJcEnergy());
        foodHotValues.setText(ArithUtils.withoutZero(ArithUtils.div(ArithUtils.toZero(foodConsume), "10", 0)));
        sumValues.setText(ArithUtils.add(getTextViewString(baseValues), getTextViewString(sportConsumeValues), 0));

        mySelectText.setText(ArithUtils.withoutZero(step));


        mChart.setDescription("");
        mChart.setDragDecelerationFrictionCoef(0.95f);

        if (flag == 1) {
            mChart.setHoleRadius(97);
        } else {
            mChart.setHoleRadius(94);
        }

        mChart.setRotationEnabled(false);
        mChart.setDrawSliceText(false);

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        mChart.setRotationAngle(90);
        mChart.setClickable(false);

        int count = 0;


        //攝入能量+計劃能量
        String withplanenergy;
        String planenergy = "0";
        // Only plan types 1 and 2 count as a plan; a null plan or any other type uses getMrEnergy
        // alone as the threshold.
        if (todayRecordFrom.getPlan()!=null&&(todayRecordFrom.getPlan().getPlanType() == 1 || todayRecordFrom.getPlan().getPlanType() == 2)) {
            //有計劃
            if (todayRecordFrom.getPlan().getPlanType() == 2) {
                // Type 2 adds the plan energy to the threshold and type 1 subtracts it:
                // getMrEnergy 1800 with a type 1 plan of 300 gives a threshold of 1500.
                planenergy = todayRecordFrom.getPlan().getEnergy() + "";
            } else {
                planenergy = (0 - todayRecordFrom.getPlan().getEnergy()) + "";
            }
            withplanenergy = ArithUtils.toZero(ArithUtils.add(App.getInstance().getCurrentUser().getMrEnergy(), planenergy, 0));
        } else {
            //沒有計劃
            withplanenergy = App.getInstance().getCurrentUser().getMrEnergy();
        }

        String compareResult;
        /*
         * 攝入能量>(計劃能量+基礎代謝)
         *
         * 有計劃按照有計劃計算，沒有計劃按照默認基礎代謝計算
         */
        if (ArithUtils.compare(foodConsume, withplanenergy) == 1) {
            // With a type 1 plan, planenergy is negative, so subtracting it raises the target:
            // intake 1700 against threshold 1500 with plan -300 gives a target of 2000.
            compareResult = ArithUtils.sub(foodConsume, planenergy, 0);
        } else {
            compareResult = App.getInstance().getCurrentUser().getMrEnergy();
        }

        Logger.d("@compareResult==" + compareResult);

        String divnumber = ArithUtils.div(getTextViewString(sumValues), compareResult, 2);

        if (Float.parseFloat(divnumber) < 0.9f) {
            count = 4;
            sportTips.setVisibility(View.VISIBLE);
            sportTips.setText("今日运动量不足");
        } else if (Float.parseFloat(divnumber) >= 0.9f && Float.parseFloat(divnumber) <= 1.1f) {
            sportTips.setVisibility(View.VISIBLE);
            sportTips.setText("达标啦");
            count = 3;

        } else if (Float.parseFloat(divnumber) > 1.1f) {
            sportTips.setVisibility(View.VISIBLE);
            sportTips.setText("今日运动过量了");
            count = 3;
        }

        L.i("count===" + count);

        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        entries.add(new Entry(Float.parseFloat(ArithUtils.toZero(getTextViewString(baseValues))), 0));

        entries.add(new Entry(Float.parseFloat(ArithUtils.toZero(getTextViewString(sportConsumeValues))), 0));


        colors.add(App.getContext().getResources().getColor(R.color.colorAccent));
        colors.add(Color.rgb(224, 134, 35));

        if (count == 4) {
            Logger.d("不足的值是" + ArithUtils.sub(compareResult, getTextViewString(sumValues), 0));
            entries.add(new Entry(Float.parseFloat(ArithUtils.toZero(ArithUtils.sub(compareResult, getTextViewString(sumValues), 0))), 0));
            colors.add(Color.rgb(188, 188, 188));
        }

        PieDataSet dataSet = new PieDataSet(entries, "运动曲线");

        dataSet.setColors(colors);

        List<String> listStr = new ArrayList<>();
        listStr.add("基础代谢");
        listStr.add("运动消耗");
        listStr.add("仍需运动");
        PieData data = new PieData(listStr, dataSet);
        data.setDrawValues(false);


        mChart.setData(data);

        Legend legend = mChart.getLegend();
        legend.setDrawInside(false);
        legend.setEnabled(false);

        mChart.setOnTouchListener(null);
    }

    /**
     * 設置能量攝入的值
     */
    public static void setFoodChart(PieChart mChart, TextView receiveEat, int flag) {
        // Builds a two-slice intake ring: what was eaten, as shown in receiveEat, and the distance
        // from the day's allowance.
        mChart.setDescription("");
        mChart.setNoDataText("");
        mChart.setDragDecelerationFrictionCoef(0.95f);
        if (flag == 1) {
            mChart.setHoleRadius(97);
        } else {
            mChart.setHoleRadius(94);
        }
        mChart.setRotationEnabled(false);
        mChart.setDrawSliceText(false);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        mChart.setClickable(false);
        mChart.setRotationAngle(90);


        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // receiveEat must already hold the intake figure; blank text counts as 0, and non-numeric
        // text makes parseFloat throw.
        entries.add(new Entry(Float.parseFloat(ArithUtils.toZero(getTextViewString(receiveEat))), 0));

        //攝入能量+計劃能量
        List<PlanEnergyBean> planEnergyBeans = DataSupport.where("date = ?", Const.NOW_DATE).find(PlanEnergyBean.class);
        String planenergy = "0";
        if (planEnergyBeans != null && planEnergyBeans.size() > 0) {
            //有計劃
            planenergy = planEnergyBeans.get(0).getPlanEnergy();
        }
        // The allowance is plan energy plus getMrEnergy, minus the intake text: plan 300 and
        // getMrEnergy 1800 with intake 1500 leave 600.
        String result = ArithUtils.sub(ArithUtils.add(planenergy, App.getInstance().getCurrentUser().getMrEnergy(), 0), getTextViewString(receiveEat), 0);

        result = ArithUtils.toZero(result);

        // Stripping the minus sign also draws a surplus as a positive slice: intake 2500 against
        // an allowance of 2100 gives -400, drawn as 400.
        if (result.startsWith("-")) {
            result = result.substring(1);
        }

        entries.add(new Entry(Float.parseFloat(result), 0));

        // Colours pair with the entries in order: intake in green, the remainder in grey.
        colors.add(Color.GREEN);
        colors.add(Color.rgb(188, 188, 188));

        PieDataSet dataSet = new PieDataSet(entries, "能量摄入曲线");
        dataSet.setColors(colors);


        List<String> listStr = new ArrayList<>();
        listStr.add("能量摄入");
        listStr.add("还需摄入");

        PieData data = new PieData(listStr, dataSet);
        data.setDrawValues(false);

        mChart.setData(data);

        Legend legend = mChart.getLegend();
        legend.setDrawInside(false);
        legend.setEnabled(false);


        mChart.setOnTouchListener(null);
    }

    /**
     * 設置能量攝入的值
     */
    public static void setFoodChart2(PieChart mChart, TextView receiveEat, int flag) {
        // Same steps as setFoodChart; only the intake slice colour differs, coming from
        // R.color.color_cyan.
        mChart.setDescription("");
        mChart.setNoDataText("");
        mChart.setDragDecelerationFrictionCoef(0.95f);
        if (flag == 1) {
            mChart.setHoleRadius(97);
        } else {
            mChart.setHoleRadius(94);
        }

        mChart.setRotationEnabled(false);
        mChart.setDrawSliceText(false);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        mChart.setClickable(false);
        mChart.setRotationAngle(90);


        ArrayList<Entry> entries = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        entries.add(new Entry(Float.parseFloat(ArithUtils.toZero(getTextViewString(receiveEat))), 0));

        //攝入能量+計劃能量
        List<PlanEnergyBean> planEnergyBeans = DataSupport.where("date = ?", Const.NOW_DATE).find(PlanEnergyBean.class);
        String planenergy = "0";
        if (planEnergyBeans != null && planEnergyBeans.size() > 0) {
            //有計劃
            planenergy = planEnergyBeans.get(0).getPlanEnergy();
        }
        String result = ArithUtils.sub(ArithUtils.add(planenergy, App.getInstance().getCurrentUser().getMrEnergy(), 0), getTextViewString(receiveEat), 0);

        result = ArithUtils.toZero(result);

        if (result.startsWith("-")) {
            result = result.substring(1);
        }

        entries.add(new Entry(Float.parseFloat(result), 0));

        colors.add(App.getContext().getResources().getColor(R.color.color_cyan));
        colors.add(Color.rgb(188, 188, 188));

        PieDataSet dataSet = new PieDataSet(entries, "能量摄入曲线");
        dataSet.setColors(colors);


        List<String> listStr = new ArrayList<>();
        listStr.add("能量摄入");
        listStr.add("还需摄入");

        PieData data = new PieData(listStr, dataSet);
        data.setDrawValues(false);

        mChart.setData(data);

        Legend legend = mChart.getLegend();
        legend.setDrawInside(false);
        legend.setEnabled(false);


        mChart.setOnTouchListener(null);
    }

    /**
     * Trimmed current text of a view; the chart methods use it to read back values that they or
     * the caller wrote earlier.
     */
    private static String getTextViewString(TextView textView) {
        return textView.getText().toString().trim();
    }

}
