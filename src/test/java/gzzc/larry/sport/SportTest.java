/*
 * Drives the sport screens through a test host and checks three views of the same figures: the
 * screen's text, the member's sport details on the server, and the day's totals record there.
 * member() opens the screen for a fresh 60 kg member, sport() adds, changes or deletes one entry
 * through the picker, and served(), servedTotals() and totals() read back the results. The kcal
 * figures in the asserts follow from MET × 60 kg × minutes / 60. So walking at MET 3 gives 3 kcal
 * a minute, and jogging at MET 8 for 3 minutes gives 24 kcal. Steps come at 1000 per 10 walking
 * minutes or per 3 jogging minutes.
 */
package gzzc.larry.sport;

import static gzzc.larry.food.Ui.checked;
import static gzzc.larry.food.Ui.count;
import static gzzc.larry.food.Ui.text;
import static gzzc.larry.food.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import gzzc.larry.Users;
import gzzc.larry.activity.Resultactivity;
import gzzc.larry.activity.TodayFoodActivity;
import gzzc.larry.activity.TodaySportActivity;
import gzzc.larry.activity.changemyinfo.MyInfoActivity;
import gzzc.larry.food.Ui;
import gzzc.larry.http.GetNetData;
import gzzc.larry.po.Sport;
import gzzc.larry.po.SportDetail;
import gzzc.larry.po.SportRecord;
import gzzc.larry.po.SportType;
import gzzc.larry.tools.SPUtils;
import gzzc.larry.utils.Const;
import launcher.Host;

@RunWith(RobolectricTestRunner.class)
public class SportTest {
    /**
     * Each test assigns host before it ends, because close() dereferences it.
     */
    private Host host;

    @Before
    public void today() {
        // The screen's date and the dates used to query the server must be the same day, so both
        // are taken from Ui.today().
        Const.NOW_DATE = Ui.today();
        // Tests that check offline behaviour switch this off and on again themselves.
        Ui.online(true);
    }

    @After
    public void close() {
        host.close();
    }

    /** A new member (60 kg by the profile's defaults) on the sport screen. */
    private String member(String account) {
        host = Users.newMember(account);
        // Every kcal figure asserted below assumes this 60 kg weight.
        assertEquals(60, host.server.member(account).get("weight").getAsDouble(), 0);
        // Switches to the sport screen; later asserts read its views and the rows it stores.
        host.tap("sportGreen", 0);
        return Ui.memberID(host, account);
    }

    /** sportsID -> minutes of the member's sports on the server stand-in today. */
    private TreeMap<String, String> served(String member) {
        TreeMap<String, String> out = new TreeMap<>();
        // A TreeMap keeps sportsID keys sorted, so toString gives a stable string such as
        // "{201=15, 203=3}" whatever order the server returns.
        for (JsonElement e : host.server.sportDetails(member, Ui.today())) {
            out.put(e.getAsJsonObject().get("sportsID").getAsString(), e.getAsJsonObject().get("quantity").getAsString());
        }
        return out;
    }

    private String servedTotals(String member) {
        // Returns null when no totals record exists for the day, which the offline test relies on.
        JsonObject r = host.server.record(false, member, Ui.today());
        return r.get("energy").getAsString() + " kcal " + r.get("steps").getAsString() + " steps";
    }

    private String totals() {
        // These are the on-screen counterparts of servedTotals(), in the same "N kcal N steps"
        // form, so the two can be compared directly.
        return text(host, "sportConsumeValues") + " kcal " + text(host, "mySelectText") + " steps";
    }

    /** From the sport screen: opens the picker, a type tab and its n-th sport, drags the ruler and saves or deletes. */
    private void sport(String tab, int n, float drag, String button) {
        // The picker opens on the first type tab, so tapping a tab and then the n-th row picks one
        // sport.
        host.tap("selectedImg", 0);
        host.tap(tab, 0);
        host.tap("layout1", n);
        if (drag != 0) {
            // Per the asserts below, the ruler moves a minute per 20 px, and a drag to the left
            // adds time: -100 px turns 10 into 15 minutes, and +40 px turns 15 into 13.
            host.drag("ruler_view", drag, 0);
        }
        host.tap(button, 0);
        // Back closes the picker and leaves the sport screen on top, ready for the next read or
        // call.
        host.back();
    }

    private int pendingDeletions() {
        // Deletions made offline are queued in shared preferences under this key, and the list
        // empties once they are sent.
        return ((List<?>) SPUtils.get(host.top(), "user.NO_UPDATE_Sport", new ArrayList<String>())).size();
    }

    @Test
    public void todaySportShowsStepsAndTotalsAndLeadsToTheOtherScreens() {
        host = Users.newMember("kim");
        // The automatic count is the difference between step readings: 2100 - 100 = 2000 steps,
        // shown as 80 kcal (0.04 kcal a step).
        host.steps(100);
        host.steps(2100);
        host.tap("sportGreen", 0);
        assertEquals(TodaySportActivity.class, host.top().getClass());
        String base = host.server.member("kim").get("JcEnergy").getAsString();
        // The values are automatic steps, the selected sports' steps, the sport kcal, the base
        // energy from the server profile, and the base plus the 80 kcal sum.
        assertEquals(List.of("2000", "0", "80", base, String.valueOf(Integer.parseInt(base) + 80)),
                List.of(text(host, "autoRecordText"), text(host, "mySelectText"), text(host, "sportConsumeValues"),
                        text(host, "baseValues"), text(host, "sumValues")));
        Ui.pick(host, Ui.yesterday());
        // calImage2 shows the day of month, which is characters 8 onward of a yyyy-MM-dd string.
        assertEquals(Ui.yesterday().substring(8), text(host, "calImage2"));
        assertEquals("0", text(host, "autoRecordText"));
        assertEquals("0", text(host, "sportConsumeValues"));
        host.tap("titleLeft", 0);
        assertEquals(MyInfoActivity.class, host.top().getClass());
        host.back();
        // A horizontal drag with a positive distance opens the food screen, and the drag at 119
        // with a negative distance opens the result screen.
        host.touch(100, 640, 400, 0);
        assertEquals(TodayFoodActivity.class, host.top().getClass());
        host.back();
        host.touch(600, 640, -400, 0);
        assertEquals(Resultactivity.class, host.top().getClass());
    }

    @Test
    public void thePickerShowsTheSportsOfTheChosenTypeAndClosesOnATapOutside() {
        member("lea");
        host.tap("selectedImg", 0);
        // The first type tab is checked by default and lists two sports.
        assertTrue(checked(host, "radio1"));
        assertEquals(List.of("散步", "快走"), texts(host, "nameTitle"));
        host.tap("radio4", 0);
        assertEquals(List.of("球类", "羽毛球"), List.of(text(host, "radio4"), texts(host, "nameTitle").get(0)));
        host.tap("radio5", 0);
        assertEquals(List.of("游泳"), texts(host, "nameTitle"));
        host.tap("radio9", 0);
        // The ninth tab has no sports, so the list is empty rather than failing.
        assertEquals(List.of(), texts(host, "nameTitle"));
        // A tap at the top of the screen, outside the picker, closes it and leaves the sport
        // screen on top.
        host.touch(360, 100, 0, 0);
        assertEquals(TodaySportActivity.class, host.top().getClass());
    }

    @Test
    public void twoSportsAreAddedOneChangedOneDeletedOnScreenAndServer() {
        String me = member("max");
        host.tap("selectedImg", 0);
        host.tap("layout1", 0);
        // The picker prefills 10 minutes, so this 4 km/h walk costs 3 × 60 × 10 / 60 = 30 kcal.
        assertEquals(List.of("散步", "4公里/小时", "10分钟", "消耗30千卡"),
                List.of(text(host, "nameText"), text(host, "nameMark"), text(host, "sumValues"), text(host, "receiveValues")));
        host.drag("ruler_view", -100, 0);
        assertEquals("15分钟", text(host, "sumValues"));
        assertEquals("消耗45千卡", text(host, "receiveValues"));
        host.tap("okImg", 0);
        // After saving, the picker still shows a single selectedImg.
        assertEquals(1, count(host, "selectedImg"));
        host.back();
        sport("radio2", 0, 0, "okImg"); // jogging, MET 8, 3 minutes per 1000 steps
        // 15 walking minutes give 45 kcal and 1500 steps, plus 24 kcal and 1000 steps for jogging,
        // so 69 kcal and 2500 steps.
        assertEquals("69 kcal 2500 steps", totals());
        assertEquals("{201=15, 203=3}", served(me).toString());
        assertEquals("69 kcal 2500 steps", servedTotals(me));
        host.tap("resultGreen", 0);
        assertEquals("69", text(host, "bodySportValues"));
        host.tap("sportGreen", 0);

        sport("radio1", 0, 40, "okImg");
        // The +40 px drag takes the walk to 13 minutes: 39 + 24 = 63 kcal and 1300 + 1000 = 2300
        // steps.
        assertEquals("63 kcal 2300 steps", totals());
        assertEquals("63 kcal 2300 steps", servedTotals(me));
        sport("radio2", 0, 0, "deleteImg");
        // Deleting the jog removes its 24 kcal and 1000 steps from both the screen and the server.
        assertEquals("39 kcal 1300 steps", totals());
        assertEquals("{201=13}", served(me).toString());
        host.tap("resultGreen", 0);
        assertEquals("39", text(host, "bodySportValues"));

        // On a phone without the day stored (the walk saved unchanged sends the totals), picking
        // the day fetches it; the walk, set to 10 minutes there, changes its detail and the totals.
        host.tap("sportGreen", 0);
        sport("radio1", 0, 0, "okImg");
        // Emptying both local tables leaves the phone with no stored day, so the pick below has to
        // fetch the day from the server.
        DataSupport.deleteAll(SportDetail.class);
        DataSupport.deleteAll(SportRecord.class);
        Ui.pick(host, Ui.today());
        sport("radio1", 0, 0, "okImg");
        // The walk at the prefilled 10 minutes replaces the fetched 13, giving 30 kcal and 1000
        // steps.
        assertEquals("30 kcal 1000 steps", totals());
        assertEquals("{201=10}", served(me).toString());
        assertEquals("30 kcal 1000 steps", servedTotals(me));
    }

    @Test
    public void offlineChangesAreKeptAndSentLaterAndDeletionsAsMarkers() {
        String me = member("ned");
        Ui.online(false);
        sport("radio1", 0, 0, "okImg");
        // The offline save still updates the screen, and 188 shows the server has no totals record
        // yet.
        assertEquals("30 kcal 1000 steps", totals());
        assertNull(host.server.record(false, me, Ui.today()));
        Ui.online(true);
        sport("radio2", 0, 0, "okImg");
        // The first online save also sends the walk kept offline: 30 + 24 = 54 kcal and 1000 +
        // 1000 = 2000 steps.
        assertEquals("{201=10, 203=3}", served(me).toString());
        assertEquals("54 kcal 2000 steps", servedTotals(me));

        Ui.online(false);
        sport("radio1", 0, 0, "deleteImg");
        assertEquals("24 kcal 1000 steps", totals());
        // Offline, the server still holds both sports, and the walk's deletion waits as one
        // marker.
        assertEquals(2, served(me).size());
        assertEquals(1, pendingDeletions());
        Ui.online(true);
        sport("radio2", 0, 0, "deleteImg");
        // The online deletion sends the queued walk marker too, so the server is empty and the
        // queue is cleared.
        assertEquals("{}", served(me).toString());
        assertEquals(0, pendingDeletions());
        // The day's totals reach the server with the next save: brisk walking, MET 4.3, 7 minutes.
        sport("radio1", 1, 0, "okImg");
        // 4.3 × 60 × 7 / 60 = 30.1 kcal, shown as 30, with 1000 steps.
        assertEquals("30 kcal 1000 steps", totals());
        assertEquals("{202=7}", served(me).toString());
        assertEquals("30 kcal 1000 steps", servedTotals(me));
    }

    @Test
    public void theSportDictionaryIsFetchedOncePerDay() {
        host = Host.start();
        // Waiting 2000 ms lets start-up fetch the dictionary of 9 sports and 9 types and record
        // the fetch time.
        host.advance(2000);
        assertEquals(9, DataSupport.findAll(Sport.class).size());
        assertEquals(9, DataSupport.findAll(SportType.class).size());
        assertEquals(Const.NOW_DATE_TIME, SPUtils.get(host.top(), "lastDateupDateSport", ""));
        DataSupport.deleteAll(Sport.class);
        // The fetch time is still today, so this call does not refetch and the emptied table stays
        // at 0.
        GetNetData.getSport(host.top());
        host.settle();
        assertEquals(0, DataSupport.findAll(Sport.class).size());
        // Setting the stored fetch time to an earlier day makes the next call fetch the dictionary
        // again.
        SPUtils.put(host.top(), "lastDateupDateSport", "2016-01-01");
        GetNetData.getSport(host.top());
        host.settle();
        assertEquals(9, DataSupport.findAll(Sport.class).size());
    }
}
