/*
 * Shows a splash screen for two seconds, then decides where to go based on the "login" flag that
 * RegisterFirstActivity saves. For a logged-in user, it rebuilds a User from the cached SPUtils
 * keys, makes it the app's current user, fetches today's food and sport data unless LitePal
 * already has rows for that user and date, and opens the result screen. Otherwise it opens the
 * login screen. Dish, sport and server data loads are started in both cases, and then the splash
 * finishes.
 */
package gzzc.larry.activity.start;

import android.content.Intent;
import android.os.Handler;

import gzzc.larry.App;
import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.activity.Resultactivity;
import gzzc.larry.http.GetNetData;
import gzzc.larry.po.EatRecordBean;
import gzzc.larry.po.SportRecord;
import gzzc.larry.po.User;
import gzzc.larry.tools.L;
import gzzc.larry.tools.SPUtils;
import gzzc.larry.utils.Const;
import gzzc.larry.utils.RecevierDataFromServier;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class StartActivity extends BaseActivity  {

    private static final String ISGETDICT = "have get the Dict";

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_start);
    }

    @Override
    protected void init() {
        // Opens (and creates if needed) the LitePal database
        Connector.getDatabase();
        // The Handler is created on the main thread, so the runnable runs there after 2000 ms,
        // about two seconds of splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((Boolean) SPUtils.get(StartActivity.this, "login", false)) {
                    User user = new User();
                    user.setTagID((String) SPUtils.get(StartActivity.this, "user.tagID", ""));
                    String account = (String) SPUtils.get(StartActivity.this, "user.account", "");
                    String accountWX = (String) SPUtils.get(StartActivity.this, "user.wxaccount", "");
                    // An empty cached account, which RegisterFirstActivity saves for "wx_"
                    // accounts, falls back to the "user.wxaccount" value.
                    if (account!=null&&account.length()>0){
                        user.setAccount(account);
                    }
                    else{
                        user.setAccount(accountWX);
                    }
                    user.setUserName((String) SPUtils.get(StartActivity.this, "user.userName", ""));
                    user.setSex((String) SPUtils.get(StartActivity.this, "user.sex", ""));
                    user.setBirthday((String) SPUtils.get(StartActivity.this, "user.birthday", ""));
                    user.setMobile((String) SPUtils.get(StartActivity.this, "user.mobile", ""));
                    user.setEmail((String) SPUtils.get(StartActivity.this, "user.email", ""));
                    user.setHeight((String) SPUtils.get(StartActivity.this, "user.height", ""));
                    user.setWeight((String) SPUtils.get(StartActivity.this, "user.weight", ""));
                    user.setBMI((String) SPUtils.get(StartActivity.this, "user.BMI", ""));
                    user.setPhoto((String) SPUtils.get(StartActivity.this, "user.photo", ""));
                    user.setMrEnergy((String) SPUtils.get(StartActivity.this, "user.MrEnergy", ""));
                    user.setJcEnergy((String) SPUtils.get(StartActivity.this, "user.JcEnergy", ""));
                    user.setSportsType((String) SPUtils.get(StartActivity.this, "user.LABOR", ""));

                    // Must be set before the checks below, which read the tag id back through
                    // getCurrentUser.
                    App.getInstance().setUser(user);

                    // The network is queried only when no EatRecordBean exists for this member id
                    // and Const.NOW_DATE, so one download per user per date is enough.
                    if (!DataSupport.isExist(EatRecordBean.class, "memberid = ? and eatdate= ? ", App.getInstance().getCurrentUser().getTagID(), Const.NOW_DATE)) {
                        GetNetData.getFoodTwo(StartActivity.this);
                    } else {
                        L.i("本地存在food数据");
                    }
                    if (!DataSupport.isExist(SportRecord.class, "memberid = ? and sportdate= ? ", App.getInstance().getCurrentUser().getTagID(), Const.NOW_DATE)) {
                        GetNetData.getSportTwo(StartActivity.this);
                    } else {
                        L.i("本地存在sport数据");
                    }
                    startActivity(new Intent(StartActivity.this, Resultactivity.class));
                } else {
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                }
                // These loads run for both branches, logged in or not.
                GetNetData.getDish(StartActivity.this);
                GetNetData.getSport(StartActivity.this);
                RecevierDataFromServier.getYB();
                // The splash is finished after navigation, so Back from the next screen does not
                // return to it.
                finish();
            }
        }, 2000);
    }

    @Override
    protected void setListeners() {
    }

}
