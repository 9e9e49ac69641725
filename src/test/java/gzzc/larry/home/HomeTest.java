/*
 * Checks the home screen, Resultactivity, as a new member sees it. It covers the figures, rings
 * and gauge against the entered records, deletion, the calendar's shown day, navigation, the daily
 * weight and share prompts, update offers, step counting with the StepService binding, and the
 * back warning. Tests build a Day and read private view and activity fields by reflection. gauge,
 * slice and pick are also used by HomeRulesTest.
 */
package gzzc.larry.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gzzc.larry.activity.R;
import gzzc.larry.activity.Resultactivity;
import gzzc.larry.activity.TodayFoodActivity;
import gzzc.larry.activity.TodaySportActivity;
import gzzc.larry.activity.changemyinfo.MyInfoActivity;
import gzzc.larry.activity.other.CalenderActivity;
import gzzc.larry.activity.weight.TodayWeightActivity;
import gzzc.larry.po.SportRecord;
import gzzc.larry.step.StepService;
import gzzc.larry.utils.Const;
import gzzc.larry.view.DashboardView2;

/** The home screen's jobs, from StartActivity as a new member reaches them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Day d;

    @After
    public void close() {
        d.host.close();
    }

    static float gauge(Day d, String field) throws Exception {
        // Reads a private DashboardView2 field by reflection, so a renamed field fails only when
        // the test runs.
        Field f = DashboardView2.class.getDeclaredField(field);
        f.setAccessible(true);
        return ((Number) f.get(d.host.find("dashboardview", 0))).floatValue();
    }

    static float slice(Day d, String chart, int i) {
        PieDataSet set = ((PieChart) d.host.find(chart, 0)).getData().getDataSet();
        // A missing slice gives -1, so the assertion fails on a value instead of throwing an index
        // exception.
        return i < set.getEntryCount() ? set.getEntryForIndex(i).getVal() : -1;
    }

    /** Opens the calendar from the home screen and taps that day (the calendar opens on the shown day's month). */
    static void pick(Day d, LocalDate date) {
        d.host.tap("calImage", 0);
        // Compares month numbers only and taps prevMonth at most once, so the date must be in the
        // shown month or the one before it.
        if (date.getMonthValue() != LocalDate.parse(Const.NOW_DATE).getMonthValue()) {
            d.host.tap("prevMonth", 0);
        }
        d.host.tap("calendar_day", date.getDayOfMonth() - 1);
    }

    @Test
    public void theDaysFiguresRingsGaugeTipsAndBodyImageMatchTheRecords() throws Exception {
        d = Day.entered();
        assertEquals(2, d.host.server.eatDishes(d.id, Day.today()).size());
        assertEquals(2, d.host.server.sportDetails(d.id, Day.today()).size());
        int eaten = d.dish[0] + d.dish[1];
        int burnt = d.sport[0] + d.sport[1];
        assertEquals("" + eaten, d.text("numberLeft"));
        assertEquals("" + d.mrEnergy, d.text("optionValues"));
        assertEquals("+" + (d.mrEnergy - eaten), d.text("needValues"));
        assertEquals("" + (d.jcEnergy + burnt), d.text("numberRight"));
        assertEquals("" + d.jcEnergy, d.text("baseValues"));
        assertEquals("" + burnt, d.text("bodySportValues"));
        // foodHotValues is intake over ten, rounded half up: 455 kcal gives 46.
        assertEquals("" + Math.round(eaten / 10.0), d.text("foodHotValues"));
        // intake ring: eaten, and what is left of the target; consumption ring: base, sport, still short
        assertEquals(eaten, slice(d, "circlrProgressLeft", 0), 0);
        assertEquals(d.mrEnergy - eaten, slice(d, "circlrProgressLeft", 1), 0);
        assertEquals(d.jcEnergy, slice(d, "circlrProgressRight", 0), 0);
        assertEquals(burnt, slice(d, "circlrProgressRight", 1), 0);
        assertEquals(d.mrEnergy - d.jcEnergy - burnt, slice(d, "circlrProgressRight", 2), 0);
        // far too little eaten: the gauge's end for too little (lower left), with the gap
        d.host.advance(3000);
        // 240 is the gauge's value for a ratio above 2, with the target far above the intake.
        assertEquals(240f, gauge(d, "mCurrentValue"), 0);
        // mGap is signed intake minus target, so it is negative here.
        assertEquals(eaten - d.mrEnergy, gauge(d, "mGap"), 0);
        assertFalse(d.shown("tv_hint"));
        // a man of normal weight (the profile's defaults), and no update: the app is the server's version
        ImageView body = (ImageView) d.host.find("bodyImage", 0);
        assertEquals(R.mipmap.body_man_normal, shadowOf(body.getDrawable()).getCreatedFromResId());
        // Passes when no dialog was ever made or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // the tips rotate
        String tip = d.text("tipBoxText");
        // 6.5 s on the scheduler clock is long enough for the tip box to change at least once.
        d.host.advance(6500);
        assertNotEquals(tip, d.text("tipBoxText"));
        assertFalse(d.text("tipBoxText").isEmpty());
    }

    @Test
    public void aLongPressThenATapDeletesADishAndASport() {
        d = Day.entered();
        assertFalse(d.shown("iv_delete"));
        d.host.longPress("fl_bg", 0);
        assertTrue(d.shown("iv_delete"));
        d.host.tap("fl_bg", 0);
        assertEquals(1, d.host.server.eatDishes(d.id, Day.today()).size());
        // Tapping ll_bg ends delete mode and hides the delete icons.
        d.host.tap("ll_bg", 0);
        assertFalse(d.shown("iv_delete"));
        assertEquals("" + d.dish[1], d.text("numberLeft"));
        // the sports follow the one dish left
        d.host.longPress("fl_bg", 1);
        d.host.tap("fl_bg", 1);
        assertEquals(1, d.host.server.sportDetails(d.id, Day.today()).size());
        d.host.tap("ll_bg", 0);
        assertEquals("" + d.sport[1], d.text("bodySportValues"));
        assertEquals("" + (d.jcEnergy + d.sport[1]), d.text("numberRight"));
    }

    @Test
    public void theCalendarsPickedDateBecomesTheShownDay() {
        d = Day.entered();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pick(d, yesterday);
        // Yesterday has no weight, so picking it raises the reminder; button2, the negative
        // button, dismisses it.
        d.host.tap("button2", 0); // the weight reminder for that day
        assertEquals(Resultactivity.class, d.host.top().getClass());
        assertEquals("" + yesterday.getDayOfMonth(), d.text("calImage2"));
        assertEquals("0", d.text("numberLeft"));
        // Yesterday has no records, so no rows are shown.
        assertFalse(d.shown("fl_bg"));
        // back without a pick keeps the day
        d.host.tap("calImage", 0);
        assertEquals(CalenderActivity.class, d.host.top().getClass());
        d.back();
        assertEquals("" + yesterday.getDayOfMonth(), d.text("calImage2"));
        // Const.NOW_DATE holds the shown day, and a back from the calendar leaves it unchanged.
        assertEquals(yesterday.toString(), Const.NOW_DATE);
        pick(d, LocalDate.now());
        assertEquals("" + (d.dish[0] + d.dish[1]), d.text("numberLeft"));
        assertTrue(d.shown("fl_bg"));
    }

    @Test
    public void swipesAndButtonsOpenFoodSportAndMyInfo() {
        d = Day.empty();
        d.host.drag("scrollView", -400, 0);
        assertEquals(TodayFoodActivity.class, d.host.top().getClass());
        d.back();
        d.host.drag("scrollView", 400, 0);
        assertEquals(TodaySportActivity.class, d.host.top().getClass());
        d.back();
        d.host.tap("foodGreen", 0);
        assertEquals(TodayFoodActivity.class, d.host.top().getClass());
        d.back();
        d.host.tap("sportGreen", 0);
        assertEquals(TodaySportActivity.class, d.host.top().getClass());
        d.back();
        d.host.tap("titleLeft", 0);
        assertEquals(MyInfoActivity.class, d.host.top().getClass());
    }

    @Test
    public void theWeightReminderShowsOnceADayAndOpensTodaysWeight() {
        d = Day.empty();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // today's weight came with the profile
        pick(d, LocalDate.now().minusDays(1));
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您今天还没有记录体重，是否前去填写？", shadowOf(reminder).getMessage().toString());
        // button1 is the dialog's positive button.
        d.host.tap("button1", 0);
        assertEquals(TodayWeightActivity.class, d.host.top().getClass());
        d.back();
        pick(d, LocalDate.now().minusDays(2));
        // A later pick on the same day reuses no new dialog and does not show the old one again.
        assertEquals(reminder, ShadowDialog.getLatestDialog());
        assertFalse(reminder.isShowing());
    }

    @Test
    public void theServersShareTextOpensTheSharePopupOnceADay() {
        d = Day.empty();
        d.host.tap("titleLeft", 0);
        d.host.tap("weight_plan", 0);
        d.host.tap("btn_settingplan", 0);
        d.host.tap("btnSave", 0); // lose 5 kg in 5 weeks
        d.back(); // the plan's own share popup
        d.back();
        d.host.tap("todayweight", 0);
        // The drag changes the weight shown in tv_weight, read back below. 60 is the profile's
        // default weight.
        d.host.drag("weight_view", 100, 0);
        String kg = d.text("tv_weight");
        d.host.tap("btnSave", 0);
        d.back();
        assertEquals(Resultactivity.class, d.host.top().getClass());
        double lost = 60 - Double.parseDouble(kg.replace("kg", ""));
        assertTrue(lost > 0);
        // The message is built from the plan's start day and the loss formatted to one decimal in
        // the default locale.
        assertEquals("我从" + Day.today() + "开始，已经成功减脂" + String.format("%.1f", lost) + "kg，一起来吧！", d.text("tv_share"));
        d.host.tap("left", 0);
        // Tapping "left" tries to share, and with the share target missing on the test device only
        // this toast appears.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(d.shown("tv_share"));
        d.host.tap("foodGreen", 0);
        d.back();
        // Coming back to home the same day does not reopen the popup.
        assertFalse(d.shown("tv_share"));
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before launch so that the server's version 1.0 is newer than the installed one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        d = Day.empty();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本 1.0", shadowOf(update).getTitle().toString());
        d.host.tap("button1", 0);
        // host.external holds the last intent sent outside the app.
        assertEquals(Intent.ACTION_VIEW, d.host.external.getAction());
        assertTrue(d.host.external.getDataString().endsWith(".apk"));
    }

    @Test
    public void stepsAreCountedIntoTodaysRecordUntilMyInfoSwitchesThemOff() throws Exception {
        d = Day.empty();
        Resultactivity home = (Resultactivity) d.host.top();
        d.host.steps(1000);
        // The first reading is the baseline, and 1600 adds 600 steps.
        d.host.steps(1600);
        assertEquals("600", todaysSteps());
        d.host.tap("foodGreen", 0);
        d.back();
        // 600 x 40 / 1000 = 24 kcal.
        assertEquals("24", d.text("bodySportValues")); // 40 kcal a 1000 steps
        // the service answers a what=1 request with what=2
        List<Integer> replies = new ArrayList<>();
        // The handler runs on the main looper, so replies arrive only when settle runs the queue.
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> replies.add(m.what)));
        Application app = RuntimeEnvironment.getApplication();
        app.bindService(new Intent(app, StepService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Message m = Message.obtain(null, 1);
                m.replyTo = replyTo;
                try {
                    new Messenger(service).send(m);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, 0);
        d.host.settle();
        assertEquals(List.of(2), replies);
        d.host.tap("titleLeft", 0);
        d.host.tap("switchMyInfo", 0);
        d.host.steps(2000);
        d.host.steps(2600);
        // While switched off, the 2000 to 2600 readings are not counted, so the record stays at
        // 600.
        assertEquals("600", todaysSteps());
        // switching off unbinds the home screen and ends its poll; so does its end (logging out)
        Object conn = field(home, "conn");
        // The test sees unbinding as conn in the shadow's unbound list, and the stopped poll as no
        // what=3 message queued on delayHandler.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(conn));
        assertFalse(((Handler) field(home, "delayHandler")).hasMessages(3));
        d.host.tap("switchMyInfo", 0);
        // Switching back on rebinds, so conn leaves the unbound list, and the poll is queued
        // again.
        assertFalse(shadowOf(app).getUnboundServiceConnections().contains(conn));
        assertTrue(((Handler) field(home, "delayHandler")).hasMessages(3));
        d.host.tap("btnQuit", 0);
        assertTrue(home.isDestroyed());
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(conn));
        assertFalse(((Handler) field(home, "delayHandler")).hasMessages(3));
    }

    private static Object field(Resultactivity home, String name) throws Exception {
        Field f = Resultactivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(home);
    }

    private String todaysSteps() {
        // Today's LitePal SportRecord for this member. autoSteps is stored as a string.
        return DataSupport.where("sportDate = ? and memberid = ?", Day.today(), d.id).findFirst(SportRecord.class).getAutoSteps();
    }

    @Test
    public void backOnceOnlyWarnsAndAgainAfterTwoSecondsWarnsAgain() throws Exception {
        d = Day.empty();
        d.host.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(Resultactivity.class, d.host.top().getClass());
        assertFalse(d.host.top().isFinishing());
        // past two seconds on both clocks, a second press is a first press again (within them it
        // would end the JVM through System.exit)
        int toasts = ShadowToast.shownToastCount();
        d.host.advance(2100);
        Thread.sleep(2100);
        d.host.back();
        // Exactly one new toast shows that this press was treated as a first press.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(d.host.top().isFinishing());
    }
}
