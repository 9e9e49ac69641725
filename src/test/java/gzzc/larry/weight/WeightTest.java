/*
 * Tests the weight screens of a fresh 60 kg member: today's weight, a weight plan, and the plan's
 * chart and editor. They check the screen, shared preferences and the server's member, weight
 * records and plan. Ruler drags are turned into weights and weeks at 20 px a step, so -400 px adds
 * 2.0 kg and -100 px adds 5 weeks. Changing the JVM time zone with Host.zone and restarting the
 * host moves the app's local date forward one day, so a second day's weight can be recorded.
 */
package gzzc.larry.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gzzc.larry.App;
import gzzc.larry.Users;
import gzzc.larry.activity.Resultactivity;
import gzzc.larry.activity.changemyinfo.MyInfoActivity;
import gzzc.larry.activity.weight.TodayWeightActivity;
import gzzc.larry.activity.weight.WeightPlanActivity;
import gzzc.larry.activity.weight.WeightSettingPlanActivity;
import gzzc.larry.tools.SPUtils;
import launcher.Host;

/** Weight jobs: the ruler wheels move 0.1 kg or one week per 20 px dragged (a drag left adds). */
@RunWith(RobolectricTestRunner.class)
public class WeightTest {
    private Host host;

    @After
    public void close() {
        host.close();
    }

    private String text(String id) {
        return ((TextView) host.find(id, 0)).getText().toString();
    }

    private String memberID() {
        // The tagID of the signed-in user keys the server's weight records and plans.
        return App.getInstance().getCurrentUser().getTagID();
    }

    /** From the home screen to MyInfoActivity and one of its rows. */
    private void myInfoRow(String row) {
        host.tap("titleLeft", 0);
        host.tap(row, 0);
    }

    private void saveWeight(float dx) {
        // A drag of dx px changes the weight by -dx / 20 × 0.1 kg: -400 gives +2.0 and 200 gives
        // -1.0.
        host.drag("weight_view", dx, 0);
        host.tap("btnSave", 0);
    }

    @Test
    public void todaysWeightBecomesTheUsersWeightAndTheServersBmiFollows() {
        host = Users.newMember("tom");
        myInfoRow("todayweight");
        assertEquals(TodayWeightActivity.class, host.top().getClass());
        assertEquals("60.0kg", text("tv_weight"));
        // 60.0 + 2.0 = 62.0 kg, which is then checked in the current user, in preferences and on
        // the server.
        saveWeight(-400);
        assertEquals("保存成功", host.toast());
        assertEquals(MyInfoActivity.class, host.top().getClass());
        assertEquals("62.0", App.getInstance().getCurrentUser().getWeight());
        assertEquals("62.0", SPUtils.get(host.top(), "user.weight", ""));
        JsonObject member = host.server.member("tom");
        assertEquals("62.0", member.get("weight").getAsString());
        // The server's BMI uses a 1.6 m height: 62 / 2.56 = 24.22, rounded to one decimal.
        assertEquals("24.2", member.get("BMI").getAsString());   // 62 / 1.6²
        assertEquals(LocalDate.now().toString(), host.server.weightRecords(memberID()).get(0).getAsJsonObject().get("recordDate").getAsString());
    }

    /** Two weights on two days, a lose plan charted with both, the home target following it, and deleting the plan. */
    @Test
    public void twoDaysOfWeightsAreChartedInALosePlanThatSetsTheHomeTarget() {
        // At GMT-12:00 and then GMT+11:59, the same instant falls on consecutive local dates, so
        // day1 and the next save land on different days.
        Host.zone("GMT-12:00");
        host = Users.newMember("ann");
        myInfoRow("todayweight");
        saveWeight(-400);
        String day1 = LocalDate.now().toString();
        Host.zone("GMT+11:59");   // the next day
        host.restart();
        host.advance(2000);
        // With no weight recorded yet on the new day, the home screen asks about it in a dialog;
        // button1 accepts and opens today's weight.
        assertTrue(host.show().contains("您今天还没有记录体重，是否前去填写？"));
        host.tap("button1", 0);   // the home screen's reminder
        assertEquals("62.0kg", text("tv_weight"));
        // +200 px takes the 62.0 kg prefill down 1.0 kg to 61.0, stored as a second record dated
        // the next day.
        saveWeight(200);
        JsonArray records = host.server.weightRecords(memberID());
        assertEquals(2, records.size());
        assertEquals(LocalDate.parse(day1).plusDays(1).toString(), records.get(1).getAsJsonObject().get("recordDate").getAsString());
        assertEquals("61.0", host.server.member("ann").get("weight").getAsString());
        // The home target before any plan, for comparison after adding and deleting it.
        int target = Integer.parseInt(text("optionValues"));

        myInfoRow("weight_plan");
        assertTrue(host.find("ll_nodata", 0).isShown());
        host.tap("btn_settingplan", 0);
        host.drag("week_view", -100, 0);   // 5.0 kg in 10 weeks
        host.tap("btnSave", 0);
        assertEquals("设置成功", host.toast());
        assertEquals(WeightPlanActivity.class, host.top().getClass());
        JsonObject plan = host.server.weightPlan(memberID());
        // Plan type "1" is the lose plan, which starts from the latest weight of 61.0.
        assertEquals("1", plan.get("planType").getAsString());
        assertEquals("61.0", plan.get("beginWeight").getAsString());
        host.advance(1000);   // the share popup after a new plan; no WeChat app here
        host.tap("left", 0);
        assertEquals("请安装微信", host.toast());
        host.tap("titleRight", 0);
        host.tap("right", 0);
        assertEquals("请安装微信", host.toast());

        assertEquals("5.0", text("tv_mweight_value"));
        assertEquals("10", text("tv_time_value"));
        LineChart chart = (LineChart) host.find("mChart", 0);
        LineData data = chart.getData();
        // The chart's x labels are the record dates as MM/dd: characters 5 onward, with '-' turned
        // into '/'.
        assertEquals(Arrays.asList(day1.substring(5).replace('-', '/'), records.get(1).getAsJsonObject()
                .get("recordDate").getAsString().substring(5).replace('-', '/')), data.getXVals());
        assertEquals(62.0f, data.getDataSets().get(0).getEntryForIndex(0).getVal(), 0.001f);
        assertEquals(61.0f, data.getDataSets().get(0).getEntryForIndex(1).getVal(), 0.001f);
        List<LimitLine> limits = chart.getAxisLeft().getLimitLines();
        assertEquals("开始体重:61.0", limits.get(0).getLabel());
        // The target line is the begin weight minus the plan's change: 61.0 - 5.0 = 56.0.
        assertEquals("目标体重:56.0", limits.get(1).getLabel());

        host.back();
        host.back();
        assertEquals(Resultactivity.class, host.top().getClass());
        assertEquals(target - 550, Integer.parseInt(text("optionValues")));   // 5 kg × 7700 kcal / 70 days

        myInfoRow("weight_plan");
        host.tap("btn_delete", 0);
        assertTrue(host.show().contains("dialog: 提示！ / 确定删除计划？"));
        host.tap("button1", 0);
        assertTrue(host.find("ll_nodata", 0).isShown());
        assertNull(host.server.weightPlan(memberID()));
        host.back();
        host.back();
        // Deleting the plan brings the home target back to its value before the plan.
        assertEquals(target, Integer.parseInt(text("optionValues")));
    }

    /** The settings screen's checks, the fast-pace warning with the server's tip, a gain plan and its chart, the editor's prefill. */
    @Test
    public void planRulesOfTheSettingAndChartScreens() {
        host = Users.newMember("gus");
        myInfoRow("weight_plan");
        host.tap("btn_settingplan", 0);
        host.drag("weight_view", 1200, 0);
        // A +1200 px drag tries to take 60 steps off the 5.0 kg default, and the ruler stops at
        // 0.0 kg.
        assertEquals("0.0kg", text("tv_weight"));
        host.tap("btnSave", 0);
        assertEquals("设置目标无效", host.toast());
        // -1000 px returns the change to 5.0 kg, and +100 px on weeks takes the default 5 weeks
        // down to 0.
        host.drag("weight_view", -1000, 0);
        assertEquals("建议周期5~10周", text("tv_idea_week"));
        host.drag("week_view", 100, 0);
        assertEquals("0周", text("tv_week"));
        host.tap("btnSave", 0);
        assertEquals("设置计划周期无效", host.toast());

        host.tap("rb_addweight", 0);
        assertTrue(text("tv_rule").contains("合理增重速度"));
        // -40 px sets 2 weeks, so 5.0 kg over 2 weeks is 2.5 kg a week, which brings up the
        // warning dialog.
        host.drag("week_view", -40, 0);   // 2.5 kg a week
        host.tap("btnSave", 0);
        assertTrue(host.show().contains("dialog: 确定保存？ / 每周体重变化超过1公斤有点快"));
        // button2 declines, so nothing is saved, as the null plan on the server shows; the next
        // save is accepted with button1.
        host.tap("button2", 0);
        assertNull(host.server.weightPlan(memberID()));
        host.tap("btnSave", 0);
        host.tap("button1", 0);
        JsonObject plan = host.server.weightPlan(memberID());
        // Plan type "2" is the gain plan, so the target is 60 + 5 = 65.
        assertEquals("2", plan.get("planType").getAsString());
        assertEquals("5.0", plan.get("weight").getAsString());
        assertEquals("2", plan.get("weeks").getAsString());

        host.advance(1000);
        host.back();   // the share popup
        assertEquals(View.VISIBLE, host.find("ll_add", 0).getVisibility());
        assertEquals("5.0", text("tv_addweight_value"));
        LineChart chart = (LineChart) host.find("mChart", 0);
        assertEquals("目标体重:65.0", chart.getAxisLeft().getLimitLines().get(1).getLabel());
        // Drawing onto a bitmap makes the chart compute its axis range, which is read below.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // The axis runs a kilogram beyond each line: 60 - 1 = 59 and 65 + 1 = 66.
        assertEquals(59f, chart.getAxisLeft().getAxisMinimum(), 0.01f);   // change 1..5 kg: a kg beyond each line
        assertEquals(66f, chart.getAxisLeft().getAxisMaximum(), 0.01f);
        assertEquals(1, chart.getData().getXValCount());

        host.tap("btn_edit", 0);
        assertEquals(WeightSettingPlanActivity.class, host.top().getClass());
        // The editor opens prefilled from the saved plan: gain type, 5.0 kg and 2 weeks.
        assertTrue(((android.widget.RadioButton) host.find("rb_addweight", 0)).isChecked());
        assertEquals("5.0kg", text("tv_weight"));
        assertEquals("2周", text("tv_week"));
        assertEquals("建议周期5~10周", text("tv_idea_week"));
    }
}
