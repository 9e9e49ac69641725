/*
 * Robolectric scenarios for the food diary: the day screen, the dish picker, adding, changing and
 * deleting dishes, two members on one phone, the dish dictionaries and offline changes. Before
 * each test the diary date is reset to today and the network to online, because Const.NOW_DATE is
 * static and tests change both. Scenarios go through the eat and delete helpers and compare the
 * totals shown with what host.server holds for the member and day. Ruler drags here work out at 20
 * px per unit: -300 adds 15 g, 200 removes 10 g.
 */
package gzzc.larry.food;

import static gzzc.larry.food.Ui.checked;
import static gzzc.larry.food.Ui.text;
import static gzzc.larry.food.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonElement;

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
import gzzc.larry.http.GetNetData;
import gzzc.larry.po.Dish;
import gzzc.larry.po.DishNutrition;
import gzzc.larry.po.DishType;
import gzzc.larry.tools.SPUtils;
import gzzc.larry.utils.Const;
import launcher.Host;

@RunWith(RobolectricTestRunner.class)
public class FoodTest {
    private Host host;

    @Before
    public void today() {
        Const.NOW_DATE = Ui.today();
        Ui.online(true);
    }

    @After
    public void close() {
        host.close();
    }

    /** dishID -> quantity of the member's dishes on the server stand-in for that day. */
    private TreeMap<String, String> served(String member, String date) {
        // A TreeMap sorts by dishID, so toString gives a stable string such as {101=115, 108=150}
        // for the asserts.
        TreeMap<String, String> out = new TreeMap<>();
        for (JsonElement e : host.server.eatDishes(member, date)) {
            out.put(e.getAsJsonObject().get("dishID").getAsString(), e.getAsJsonObject().get("quantity").getAsString());
        }
        return out;
    }

    private String servedEnergy(String member, String date) {
        return host.server.record(true, member, date).get("energy").getAsString();
    }

    /** From the food screen: opens a plate section, taps the n-th dish, sets the amount and saves. */
    private void eat(String section, int n, float drag) {
        // n indexes the dishes listed in the opened section, not the dishes already eaten.
        host.tap(section, 0);
        host.tap("layout1", n);
        // A drag of 0 keeps the default amount.
        if (drag != 0) {
            host.drag("ruler_view", drag, 0);
        }
        host.tap("okImg", 0);
        host.back();
    }

    private void delete(String section, int n) {
        host.tap(section, 0);
        host.tap("layout1", n);
        host.tap("deleteImg", 0);
        host.back();
    }

    @Test
    public void todayFoodShowsTheDayAndLeadsToTheOtherScreens() {
        host = Users.newMember("fay");
        host.tap("foodGreen", 0);
        assertEquals(TodayFoodActivity.class, host.top().getClass());
        assertEquals("0", text(host, "receiveEat"));
        // Before any dish is eaten, the intake is 0 and the suggestion is the member's stored
        // MrEnergy.
        assertEquals("建议每日能量摄入" + host.server.member("fay").get("MrEnergy").getAsString() + "千卡", text(host, "sumEat"));
        // calImage2 shows the date string from index 8 on.
        assertEquals(Ui.today().substring(8), text(host, "calImage2"));
        Ui.pick(host, Ui.yesterday());
        assertEquals(Ui.yesterday(), Const.NOW_DATE);
        assertEquals(Ui.yesterday().substring(8), text(host, "calImage2"));
        host.tap("titleLeft", 0);
        assertEquals(MyInfoActivity.class, host.top().getClass());
        host.back();
        // A leftward swipe opens the sport screen and a rightward one the home screen.
        host.touch(600, 640, -400, 0);
        assertEquals(TodaySportActivity.class, host.top().getClass());
        host.back();
        host.touch(100, 640, 400, 0);
        assertEquals(Resultactivity.class, host.top().getClass());
    }

    @Test
    public void thePickerShowsTheDishesOfTheChosenTypeAndClosesOnATapOutside() {
        host = Users.newMember("gus");
        host.tap("foodGreen", 0);
        host.tap("secondDiv", 0); // dish type 3: aquatic food
        // The section preselects its tab; the lists below are the dishes per tab, and
        // lsRadioButton has none.
        assertTrue(checked(host, "sclRadioButton"));
        assertEquals(List.of("清蒸草鱼"), texts(host, "nameTitle"));
        host.tap("xqrlRadioButton", 0);
        assertEquals(List.of("鸡胸肉", "猪瘦肉"), texts(host, "nameTitle"));
        host.tap("sgRadioButton", 0);
        assertEquals(List.of("苹果"), texts(host, "nameTitle"));
        host.tap("lsRadioButton", 0);
        assertEquals(List.of(), texts(host, "nameTitle"));
        host.tap("lcRadioButton", 0);
        assertEquals(List.of("拍黄瓜"), texts(host, "nameTitle"));
        host.tap("layout", 0);
        // A tap inside the window only shows this hint; a touch near the top, outside it, closes
        // the picker.
        assertEquals("提示：点击窗口外部关闭窗口！", host.toast());
        host.touch(360, 100, 0, 0);
        assertEquals(TodayFoodActivity.class, host.top().getClass());
    }

    @Test
    public void twoDishesAreAddedOneChangedOneDeletedOnScreenAndServer() {
        host = Users.newMember("hal");
        String me = Ui.memberID(host, "hal");
        String day = Ui.today();
        host.tap("foodGreen", 0);
        host.tap("fourthDiv", 0);
        assertTrue(checked(host, "hyscRadioButton"));
        assertEquals("花叶蔬菜", text(host, "hyscRadioButton"));
        host.tap("layout1", 0);
        assertEquals(List.of("菠菜", "清炒菠菜", "100克", "摄入28千卡"),
                List.of(text(host, "nameText"), text(host, "nameMark"), text(host, "sumValues"), text(host, "receiveValues")));
        // Worked: -300 px makes 115 g, and 28 x 1.15 = 32.2 is shown as 32.
        host.drag("ruler_view", -300, 0);
        assertEquals("115克", text(host, "sumValues"));
        assertEquals("摄入32千卡", text(host, "receiveValues"));
        host.tap("okImg", 0);
        assertEquals(1, Ui.count(host, "selectedImg"));
        host.back();
        eat("firstDiv", 0, 0); // rice, 150 g at 116 kcal per 100 g
        // 32 plus 150 g of rice at 116 per 100 g (174) gives 206.
        assertEquals("206", text(host, "receiveEat"));
        assertEquals(2, Ui.count(host, "itemImg"));
        assertEquals("{101=115, 108=150}", served(me, day).toString());
        assertEquals("206", servedEnergy(me, day));
        host.tap("balanceOrange", 0);
        assertEquals("206", text(host, "numberLeft"));
        host.tap("foodGreen", 0);

        host.tap("fourthDiv", 0);
        host.tap("layout1", 0);
        assertEquals("115克", text(host, "sumValues"));
        // 200 px takes 10 g off: 105 g gives 28 x 1.05 = 29.4, shown as 29, and 29 + 174 = 203.
        host.drag("ruler_view", 200, 0);
        host.tap("okImg", 0);
        host.back();
        assertEquals("203", text(host, "receiveEat"));
        delete("firstDiv", 0);
        // With the rice deleted, only 29 is left, and the server keeps only dish 101 at 105 g.
        assertEquals("29", text(host, "receiveEat"));
        assertEquals("{101=105}", served(me, day).toString());
        assertEquals("29", servedEnergy(me, day));
        host.tap("balanceOrange", 0);
        assertEquals("29", text(host, "numberLeft"));
    }

    @Test
    public void aSecondMemberOnThePhoneChangesOnlyTheirOwnDishAndSport() {
        host = Users.newMember("jo");
        String jo = Ui.memberID(host, "jo");
        host.tap("foodGreen", 0);
        eat("firstDiv", 0, 0); // rice, 150 g
        host.tap("sportOrange", 0);
        host.tap("selectedImg", 0);
        host.tap("layout1", 0); // a walk, 10 minutes
        host.tap("okImg", 0);
        host.back();
        // jo logs out and kai registers on the same phone, then eats and walks the same
        host.tap("titleLeft", 0);
        host.tap("btnQuit", 0);
        host.tap("registerNewAccount", 0);
        host.type("inputAccount", "kai");
        host.type("inputRealName", "kai");
        host.type("inputPassword", Users.PASSWORD);
        host.type("inputPasswordRepeat", Users.PASSWORD);
        host.tap("btnRegister", 0);
        host.tap("btnConfirm", 0);
        String kai = Ui.memberID(host, "kai");
        host.tap("foodGreen", 0);
        eat("firstDiv", 0, 0);
        // Saving the same dish again replaces its amount (150 - 10 = 140) instead of adding a row.
        eat("firstDiv", 0, 200);
        host.tap("sportOrange", 0);
        host.tap("selectedImg", 0);
        host.tap("layout1", 0);
        // -100 px adds 5 minutes to the 10 minute default, giving 15.
        host.drag("ruler_view", -100, 0);
        host.tap("okImg", 0);
        host.back();
        // Each member's rows stay apart: the first keeps 150 g and 10 minutes.
        assertEquals("{108=150}", served(jo, Ui.today()).toString());
        assertEquals("{108=140}", served(kai, Ui.today()).toString());
        assertEquals("10", host.server.sportDetails(jo, Ui.today()).get(0).getAsJsonObject().get("quantity").getAsString());
        assertEquals("15", host.server.sportDetails(kai, Ui.today()).get(0).getAsJsonObject().get("quantity").getAsString());
    }

    @Test
    public void dictionariesAreFetchedOncePerDayAndNutritionEachTime() {
        host = Host.start();
        host.advance(2000);
        // After the first start each dictionary table holds 13 rows.
        assertEquals(13, DataSupport.findAll(Dish.class).size());
        assertEquals(13, DataSupport.findAll(DishType.class).size());
        assertEquals(13, DataSupport.findAll(DishNutrition.class).size());
        Context context = host.top();
        // The fetch time is stored under lastDateupDateFood and compared on later calls.
        assertEquals(Const.NOW_DATE_TIME, SPUtils.get(context, "lastDateupDateFood", ""));
        DataSupport.deleteAll(Dish.class);
        DataSupport.deleteAll(DishNutrition.class);
        // On the same day the dishes are not fetched again, so the emptied table stays empty,
        // while nutrition is fetched on every call.
        GetNetData.getDish(context);
        host.settle();
        assertEquals(0, DataSupport.findAll(Dish.class).size());
        assertEquals(13, DataSupport.findAll(DishNutrition.class).size());
        // An older stored date makes the next call fetch the dishes again.
        SPUtils.put(context, "lastDateupDateFood", "2016-01-01");
        GetNetData.getDish(context);
        host.settle();
        assertEquals(13, DataSupport.findAll(Dish.class).size());
    }

    @Test
    public void offlineChangesAreKeptAndSentWithTheNextUpload() {
        host = Users.newMember("ida");
        String me = Ui.memberID(host, "ida");
        String other = Ui.yesterday();
        String day = Ui.today();
        host.tap("foodGreen", 0);
        Ui.online(false);
        // Offline, a dish eaten on the other day shows on screen but creates no server record.
        Ui.pick(host, other);
        eat("fourthDiv", 0, 0);
        assertEquals("28", text(host, "receiveEat"));
        assertNull(host.server.record(true, me, other));
        Ui.online(true);
        Ui.pick(host, day);
        eat("firstDiv", 0, 0);
        eat("firstDiv", 1, 0); // steamed bun, 100 g at 223
        // The offline change for the other day was sent with this upload, and today's total is 174
        // + 223 = 397.
        assertEquals("{101=100}", served(me, other).toString());
        assertEquals("{108=150, 109=100}", served(me, day).toString());
        assertEquals("397", servedEnergy(me, day));

        Ui.online(false);
        // An offline deletion updates the screen to 223 but not the server, and leaves one entry
        // in user.NO_UPDATE_FOOD.
        delete("firstDiv", 0);
        assertEquals("223", text(host, "receiveEat"));
        assertEquals(2, served(me, day).size());
        assertEquals(1, ((List<?>) SPUtils.get(host.top(), "user.NO_UPDATE_FOOD", new ArrayList<String>())).size());
        Ui.online(true);
        // The next online change uploads the pending deletion too: the day becomes empty with
        // energy 0, and the pending list is cleared.
        delete("firstDiv", 1);
        assertEquals("{}", served(me, day).toString());
        assertEquals("0", servedEnergy(me, day));
        assertEquals(0, ((List<?>) SPUtils.get(host.top(), "user.NO_UPDATE_FOOD", new ArrayList<String>())).size());
    }
}
