/*
 * Checks the rules behind the home screen's derived numbers and lists. These are a loss plan
 * lowering the target, the gauge ratio, the gauge's drawn pointer, delete mode per list, and
 * deletions made offline being queued in SPUtils and sent later. Each test builds a Day and drives
 * it through its Host, and close releases that host afterwards, so every test must set d.
 */
package gzzc.larry.home;

import static gzzc.larry.home.HomeTest.gauge;
import static gzzc.larry.home.HomeTest.slice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import gzzc.larry.tools.SPUtils;

/** The rules the home screen's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private Day d;

    @After
    public void close() {
        d.host.close();
    }

    /** The gauge value: 120 x the larger of target and consumption over intake less the plan's energy, 240 above a ratio of 2. */
    private static float expectedGauge(int over, int under) {
        // The ratio is rounded to one decimal, half up, before scaling. Over 2000 and under 1100
        // gives 1.818, then 1.8, then 216. A ratio of 2.05 rounds to 2.1 and gives 240. under must
        // not be zero.
        float ratio = new BigDecimal(over).divide(new BigDecimal(under), 1, RoundingMode.HALF_UP).floatValue();
        return ratio > 2 ? 240 : (int) (ratio * 120);
    }

    @Test
    public void aLossPlanLowersTheTargetAndConsumptionAboveTheDailyEnergyChangesTheGap() throws Exception {
        d = Day.empty();
        d.host.tap("titleLeft", 0);
        d.host.tap("weight_plan", 0);
        d.host.tap("btn_settingplan", 0);
        d.host.tap("btnSave", 0); // lose 5 kg in 5 weeks: 5 x 7700 kcal over 35 days
        d.back();
        d.back();
        d.back();
        d.enter();
        // 5 x 7700 kcal over 35 days, as in the save comment above: 38500 / 35 = 1100.
        int plan = 1100;
        int eaten = d.dish[0] + d.dish[1];
        int burnt = d.jcEnergy + d.sport[0] + d.sport[1];
        int target = d.mrEnergy - plan;
        assertEquals("" + target, d.text("optionValues"));
        assertEquals("+" + (target - eaten), d.text("needValues"));
        // The intake ring's second slice is what is left of the lowered target after eating.
        assertEquals(target - eaten, slice(d, "circlrProgressLeft", 1), 0);
        d.host.advance(3000);
        assertEquals(expectedGauge(d.mrEnergy, eaten + plan), gauge(d, "mCurrentValue"), 0);
        // 20000 counted steps (40 kcal a 1000) take consumption above the daily energy: the gap is
        // then intake less the plan's energy against consumption
        d.host.steps(1000);
        // The first reading is the baseline, so the second adds 20000 steps, which is 800 kcal.
        d.host.steps(21000);
        // Opening the food screen and coming back makes the home screen show the new steps.
        d.host.tap("foodGreen", 0);
        d.back();
        burnt += 800;
        assertEquals("" + burnt, d.text("numberRight"));
        int gap = eaten + plan - burnt;
        // A negative gap shows with "+". With eaten 500, plan 1100 and burnt 2000 the gap is -400,
        // shown as "+400".
        assertEquals((gap < 0 ? "+" : "-") + Math.abs(gap), d.text("needValues"));
        d.host.advance(3000);
        assertEquals(expectedGauge(burnt, eaten + plan), gauge(d, "mCurrentValue"), 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withNothingEatenTheGaugePointsToItsTooLittleEnd() {
        d = Day.empty();
        d.host.advance(3000);
        View g = d.host.find("dashboardview", 0);
        // NATIVE graphics mode makes draw paint real pixels into the bitmap, so the probes below
        // can read colours.
        Bitmap b = Bitmap.createBitmap(g.getWidth(), g.getHeight(), Bitmap.Config.ARGB_8888);
        g.draw(new Canvas(b));
        // The probes sit at 0.4 of the half-size from the centre. Screen y grows downwards, so 150
        // degrees is lower left. A 400 by 300 view gives r 60 and a left probe at (148, 180).
        float r = (Math.min(g.getWidth(), g.getHeight()) / 2f) * 0.4f;
        double left = Math.toRadians(150);
        double right = Math.toRadians(30);
        // the pointer (yellow: too little) lies towards the lower left, nothing towards the lower right
        assertEquals(Color.YELLOW, b.getPixel((int) (g.getWidth() / 2f + Math.cos(left) * r), (int) (g.getHeight() / 2f + Math.sin(left) * r)));
        assertEquals(0, Color.alpha(b.getPixel((int) (g.getWidth() / 2f + Math.cos(right) * r), (int) (g.getHeight() / 2f + Math.sin(right) * r))));
    }

    @Test
    public void deleteModeIsPerListAndEmptyingAListReloadsAndLeavesIt() {
        d = Day.entered();
        d.host.tap("fl_bg", 0); // not in delete mode: nothing happens
        assertEquals(2, d.host.server.eatDishes(d.id, Day.today()).size());
        d.host.longPress("fl_bg", 0);
        d.host.longPress("fl_bg", 1); // a second long press keeps delete mode
        assertTrue(d.shown("iv_delete"));
        d.host.tap("fl_bg", 2); // the sports are not in delete mode
        assertEquals(2, d.host.server.sportDetails(d.id, Day.today()).size());
        d.host.tap("fl_bg", 0);
        d.host.tap("fl_bg", 0);
        assertEquals(0, d.host.server.eatDishes(d.id, Day.today()).size());
        assertFalse(d.shown("iv_delete"));
        d.host.tap("fl_bg", 0); // the first sport now, out of delete mode
        assertEquals(2, d.host.server.sportDetails(d.id, Day.today()).size());
        // (the reload runs alongside the deletion's upload, so the next one shows the day without the dishes)
        d.host.tap("foodGreen", 0);
        d.back();
        assertEquals("0", d.text("numberLeft"));
    }

    @Test
    public void deletionsMadeOfflineAreKeptAndSentWithTheNextOne() {
        d = Day.entered();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        String[] keys = {"user.NO_UPDATE_FOOD", "user.NO_UPDATE_Sport"};
        for (int list = 0; list < 2; list++) {
            // the sports follow the dishes on screen
            int first = list == 0 ? 0 : ((RecyclerView) d.host.find("leftRecyclerView", 0)).getChildCount();
            shadowOf(cm).setActiveNetworkInfo(null);
            d.host.longPress("fl_bg", first);
            d.host.tap("fl_bg", first);
            // Offline, the deletion leaves the server's two records and queues exactly one entry
            // under the list's key.
            assertEquals(2, list == 0 ? d.host.server.eatDishes(d.id, Day.today()).size() : d.host.server.sportDetails(d.id, Day.today()).size());
            assertEquals(1, ((List<?>) SPUtils.get(app, keys[list], new ArrayList<String>())).size());
            shadowOf(cm).setActiveNetworkInfo(online);
            // Back online, the next delete sends the queued one as well, so the server list and
            // the queue both empty.
            d.host.tap("fl_bg", first);
            assertEquals(0, list == 0 ? d.host.server.eatDishes(d.id, Day.today()).size() : d.host.server.sportDetails(d.id, Day.today()).size());
            assertTrue(((List<?>) SPUtils.get(app, keys[list], new ArrayList<String>())).isEmpty());
        }
    }
}
