/*
 * Checks MyInfoActivity and the screens it opens against the test server and the local cache. It
 * covers profile edits surviving a restart and failing saves, the avatar upload and Glide load,
 * the week nutrition history, the about and advice web pages, the step switch and logout, the name
 * screen's input checks, BMI tips by age, labour codes and the week range. myInfo must be called
 * before the helpers that use host, and close releases it after each test.
 */
package gzzc.larry.myinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import gzzc.larry.App;
import gzzc.larry.Users;
import gzzc.larry.activity.WebViewActivity;
import gzzc.larry.activity.changemyinfo.MyInfoActivity;
import gzzc.larry.activity.start.LoginActivity;
import gzzc.larry.http.OkHttp;
import gzzc.larry.po.User;
import gzzc.larry.tools.Dateutils;
import gzzc.larry.tools.SPUtils;
import launcher.Host;
import pl.droidsonroids.gif.GifDrawable;

/** MyInfoActivity and the screens it opens; ruler wheels move one step per 20 px dragged (a drag left adds). */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    private Host host;

    @After
    public void close() {
        if (host != null) {
            host.close();
        }
    }

    private String text(String id) {
        return ((TextView) host.find(id, 0)).getText().toString();
    }

    private Host myInfo(String account) {
        // newMember launches on the home screen, and titleLeft opens My Info.
        host = Users.newMember(account);
        host.tap("titleLeft", 0);
        return host;
    }

    private void pickBirthday(LocalDate day) {
        host.tap("dateBirthDayRl", 0);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        host.tap("button1", 0);
    }

    /** Waits for Glide's load of the avatar (fading in over the placeholder unless it comes from Glide's memory cache). */
    private boolean avatarLoaded() {
        // Polls up to 50 times, 100 ms of scheduler time apart, which is 5 s in all, and returns
        // false if only the placeholder ever shows.
        for (int i = 0; i < 50; i++) {
            Drawable d = ((ImageView) host.find("photoMyInfo", 0)).getDrawable();
            // With the fade, the loaded image is layer 1 of the TransitionDrawable.
            if (d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) instanceof GlideDrawable : d instanceof GlideDrawable) {
                return true;
            }
            host.advance(100);
        }
        return false;
    }

    private static String fetch(Host host, String url) throws Exception {
        // Sending every request through the test server's local port as a proxy lets URLs with any
        // host, such as app.example, reach it without name lookup.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", host.server.port()));
        try (InputStream in = new URL(url).openConnection(proxy).getInputStream()) {
            // ISO-8859-1 maps each byte to one char, so binary bodies compare exactly and text can
            // be decoded again later.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void profileEditsShowOnReturnAndSurviveARestart() {
        myInfo("amy");
        assertEquals("amy", text("nameMyInfo"));
        assertEquals("amy", text("markMyInfo"));
        host.tap("myInfoRl", 0);
        // 60 / 1.6² = 23.44, shown as 23.4.
        assertEquals("23.4(亲，继续保持啊！)", text("bmiText"));   // 60 kg, 160 cm, born 2000
        host.tap("nameRl", 0);
        host.type("nameText", "Amelia");
        host.tap("btnSave", 0);
        host.tap("sexRl", 0);
        host.tap("womanSex", 0);
        host.tap("btnSave", 0);
        host.tap("tallRl", 0);
        // 200 px left is 10 steps added: 160 cm becomes 170 cm.
        host.drag("ruler_view", -200, 0);
        host.tap("btnSave", 0);
        host.tap("weightRl", 0);
        assertEquals("60.0kg", text("tvCurValue"));
        // 100 px right is 5 steps removed: 60.0 kg becomes 59.5 kg, so a weight step is 0.1 kg.
        host.drag("ruler_view", 100, 0);
        host.tap("btnSave", 0);
        host.tap("labourRl", 0);
        host.tap("heavyLabor", 0);
        host.tap("btnSave", 0);
        // The new BMI is 59.5 / 1.7² = 20.59, shown as 20.6.
        String[] shown = {"Amelia", "女", "170cm", "59.5kg", "重体力劳动", "20.6(亲，继续保持啊！)"};
        String[] ids = {"nameText", "sexText", "tallText", "weightText", "labourText", "bmiText"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(ids[i]));
        }
        JsonObject member = host.server.member("amy");
        // The server keeps codes: sex 2 for 女 and sportsType 1 for heavy labour.
        assertEquals("Amelia|2|170|59.5|1", String.join("|", member.get("userName").getAsString(), member.get("sex").getAsString(),
                member.get("height").getAsString(), member.get("weight").getAsString(), member.get("sportsType").getAsString()));
        host.back();
        assertEquals("Amelia", text("nameMyInfo"));

        host.restart();
        // After the restart, 2 s of scheduler time lets the launch reach the home screen before
        // titleLeft is tapped.
        host.advance(2000);
        host.tap("titleLeft", 0);
        assertEquals("Amelia", text("nameMyInfo"));
        host.tap("myInfoRl", 0);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(ids[i]));
        }

        host.server.stop();   // saves fail from here on: each says so and the cached user keeps the stored value
        host.tap("sexRl", 0);
        host.tap("manSex", 0);
        host.tap("btnSave", 0);
        assertEquals("连接服务器失败或者其他错误", host.toast());
        host.back();
        host.tap("tallRl", 0);
        host.drag("ruler_view", 200, 0);
        host.tap("btnSave", 0);
        assertEquals("连接服务器失败或者其他错误", host.toast());
        host.back();
        host.tap("nameRl", 0);
        host.type("nameText", "Amy");
        host.tap("btnSave", 0);
        assertEquals("连接服务器失败或者其他错误", host.toast());
        host.back();
        User user = App.getInstance().getCurrentUser();
        assertEquals("2|170|Amelia", user.getSex() + "|" + user.getHeight() + "|" + user.getUserName());
        assertEquals("女", text("sexText"));
    }

    @Test
    public void anUploadedAvatarShowsInMyInfoAndAfterARestart() throws Exception {
        myInfo("ava");
        host.tap("photoMyInfo", 0);
        host.tap("btnChoosePhoto", 0);
        assertEquals(Intent.ACTION_GET_CONTENT, host.external.getAction());
        File file = File.createTempFile("head", ".png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", file);
        host.pick(file);
        // Polls up to 3 s of scheduler time for the upload reply's toast.
        for (int i = 0; i < 30 && !"修改成功".equals(host.toast()); i++) {
            host.advance(100);   // the upload's reply
        }
        assertEquals("修改成功", host.toast());
        assertEquals(MyInfoActivity.class, host.top().getClass());
        String photo = host.server.member("ava").get("photo").getAsString();
        // The server stores the avatar under upload/images/, and the same path is cached in
        // SPUtils as "user.photo".
        assertTrue(photo.startsWith("upload/images/"));
        assertEquals(photo, SPUtils.get(host.top(), "user.photo", ""));
        // The bytes served at that path equal the bytes of the picked file.
        assertEquals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1), fetch(host, "http://app.example/" + photo));
        assertTrue(avatarLoaded());

        host.restart();
        host.advance(2000);
        host.tap("titleLeft", 0);
        assertEquals(photo, App.getInstance().getCurrentUser().getPhoto());
        assertTrue(avatarLoaded());
    }

    @Test
    public void nutritionHistoryShowsTheWeekChartTotalsAndEnergyBox() {
        myInfo("nia");
        host.tap("myNutritiousHistoryRl", 0);
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // Each arrow moves one week: after the initial view the offsets are -1, 0 and +1, from i -
        // 2.
        String[] arrows = {null, "minMonth", "mulMonth", "mulMonth"};
        for (int i = 0; i < arrows.length; i++) {
            if (arrows[i] != null) {
                host.tap(arrows[i], 0);
            }
            LocalDate mon = monday.plusWeeks(i == 0 ? 0 : i - 2);
            // The range reads as Monday~Sunday with dots instead of dashes.
            assertEquals((mon + "~" + mon.plusDays(6)).replace('-', '.'), text("dateText"));
        }
        // A new member has no records, so the energy and the rank are zero.
        assertEquals("0", text("haveEnergy"));
        assertEquals("超过了0%的用户", text("rank"));
        LineChart chart = (LineChart) host.find("mChart", 0);
        assertEquals(Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日"), chart.getData().getXVals());
        assertEquals(7, chart.getData().getDataSets().get(0).getEntryCount());
        assertTrue(((ImageView) host.find("boxTips", 0)).getDrawable() instanceof GifDrawable);
    }

    @Test
    public void aboutAndTheAdviceRowOpenTheServersPages() throws Exception {
        myInfo("abe");
        host.tap("aboutSoftRl", 0);
        assertEquals("关于软件", text("titleText"));
        assertEquals(OkHttp.ABOUT_URL, ((WebView) host.find("webView", 0)).getUrl());
        host.back();
        host.tap("rlNutritionSuggestion", 0);
        assertEquals(WebViewActivity.class, host.top().getClass());
        assertEquals("营养建议", text("titleText"));
        assertEquals(OkHttp.ADVICE_URL, ((WebView) host.find("webView", 0)).getUrl());
        // Turning the ISO-8859-1 chars back into bytes and decoding them as UTF-8 recovers the
        // page's Chinese text.
        String page = new String(fetch(host, OkHttp.ADVICE_URL).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        assertTrue(page.contains("<h3>营养建议</h3>") && page.contains("每天吃够12种以上食物"));
    }

    @Test
    public void theStepSwitchStopsAndRestartsCountingAndQuitLogsOut() {
        host = Users.newMember("sam");
        host.steps(1000);
        // 500 steps, which is 20 kcal.
        host.steps(1500);
        host.tap("titleLeft", 0);
        CompoundButton stepSwitch = (CompoundButton) host.find("switchMyInfo", 0);
        assertTrue(stepSwitch.isChecked());
        host.tap("switchMyInfo", 0);
        // The switch state is saved under "havestartstep"; the lookup's default is true.
        assertEquals(false, SPUtils.get(host.top(), "havestartstep", true));
        host.steps(3000);
        // These readings come while counting is off and are not counted.
        host.steps(3500);
        host.back();
        host.advance(3000);
        assertEquals("20", text("bodySportValues"));   // 500 steps, 40 kcal a 1000
        host.tap("titleLeft", 0);
        assertFalse(((CompoundButton) host.find("switchMyInfo", 0)).isChecked());
        host.tap("switchMyInfo", 0);
        host.steps(3700);
        // The 200 steps from 3700 to 3900 are counted, 700 steps in all, which is 28 kcal.
        host.steps(3900);
        host.back();
        host.advance(3000);
        assertEquals("28", text("bodySportValues"));

        host.tap("titleLeft", 0);
        host.tap("btnQuit", 0);
        assertEquals(LoginActivity.class, host.top().getClass());
        // Logging out survives a restart: the app starts on the login screen.
        host.restart();
        host.advance(2000);
        assertEquals(LoginActivity.class, host.top().getClass());
    }

    /** The checks of NameActivity for name, phone and email. */
    @Test
    public void nameScreenChecksItsInput() {
        myInfo("ned");
        host.tap("myInfoRl", 0);
        host.tap("nameRl", 0);
        host.type("nameText", "");
        // An empty name disables saving.
        assertFalse(host.find("btnSave", 0).isEnabled());
        host.back();
        // Each case gives the row, the input, and the expected toast, or null for one that saves.
        String[][] cases = {{"phoneNumberRl", "12345678901", "请输入正确的手机号码"}, {"phoneNumberRl", "13812345678", null},
                {"eamilRl", "ned@example", "请输入正确的邮箱"}, {"eamilRl", "ned@example.com", null}};
        for (String[] c : cases) {
            host.tap(c[0], 0);
            host.type("nameText", c[1]);
            host.tap("btnSave", 0);
            assertEquals(c[2] == null ? "保存成功" : c[2], host.toast());
            // A rejected input keeps its screen open, so the test backs out; a saved one returns
            // on its own.
            if (c[2] != null) {
                host.back();
            }
        }
        JsonObject member = host.server.member("ned");
        assertEquals("13812345678", member.get("mobile").getAsString());
        assertEquals("ned@example.com", member.get("email").getAsString());
        assertEquals("13812345678", text("phoneNumberText"));
        assertEquals("ned@example.com", text("eamilText"));
    }

    /** BMI tips by age (Tools.getAge): none under 7, the children's table from 7 to 18, adult cut-offs after. */
    @Test
    public void bmiTipFollowsAgeAndTheLabourCodesRoundTrip() {
        myInfo("kim");
        host.tap("myInfoRl", 0);
        // Under 7 there is no tip.
        pickBirthday(LocalDate.now().minusYears(5));
        assertEquals("23.4", text("bmiText"));
        pickBirthday(LocalDate.now().minusYears(10).plusDays(1));   // still 9: boys' obese line 21.4
        assertEquals("23.4(亲，已经肥胖了，该减肥了！)", text("bmiText"));
        // The birthday reaches the server in ISO form.
        assertEquals(LocalDate.now().minusYears(10).plusDays(1).toString(), host.server.member("kim").get("birthday").getAsString());
        pickBirthday(LocalDate.of(1990, 6, 1));
        host.tap("tallRl", 0);
        host.drag("ruler_view", 200, 0);   // 150 cm
        host.tap("btnSave", 0);
        // 60 / 1.5² = 26.67, shown as 26.7, with the adult overweight tip.
        assertEquals("26.7(亲，该减肥了！)", text("bmiText"));

        String[] radios = {"mediumLabor", "lightLabor", "heavyLabor"};
        String[] labels = {"中体力劳动", "轻体力劳动", "重体力劳动"};
        // The server codes are 2 for medium, 3 for light and 1 for heavy labour.
        String[] codes = {"2", "3", "1"};
        for (int i = 0; i < 3; i++) {
            host.tap("labourRl", 0);
            host.tap(radios[i], 0);
            host.tap("btnSave", 0);
            assertEquals(labels[i], text("labourText"));
            assertEquals(codes[i], host.server.member("kim").get("sportsType").getAsString());
            host.tap("labourRl", 0);
            // Reopening the screen shows the saved choice checked.
            assertTrue(((CompoundButton) host.find(radios[i], 0)).isChecked());
            host.back();
        }
    }

    /** Monday to Sunday whatever the locale's first day of the week. */
    @Test
    @Config(qualifiers = "fr-rFR-w360dp-h640dp-xhdpi")
    public void weekRangeRunsMondayToSundayAndMovesByWeeks() {
        // with(DayOfWeek.MONDAY) stays in the ISO week, so Sunday is Monday plus six days.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        for (int week = -1; week <= 1; week++) {
            // The week is an offset from the current week: -1, 0 and 1.
            Map<?, ?> range = Dateutils.getWeekDay(week);
            assertArrayEquals(new Object[]{monday.plusWeeks(week).toString(), monday.plusWeeks(week).plusDays(6).toString()},
                    new Object[]{range.get("mon"), range.get("sun")});
        }
    }
}
