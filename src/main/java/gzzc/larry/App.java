/*
 * Configures process-wide libraries once at startup and holds app-wide state: the static instance,
 * the WX API handle and the signed-in User. onCreate stores this in mAppApplication, so
 * getInstance returns null until the application has been created. getCurrentUser returns null
 * until setUser is called, and callers that read the user's tag ID depend on that having happened.
 */
package gzzc.larry;

import android.util.Log;

import com.facebook.stetho.Stetho;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.http.okhttp.OkHttpUtils;

import gzzc.larry.po.User;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
    /**
     * Public and mutable; onCreate sets it back to false on every process start.
     */
    public static boolean LOG_DEBUG = false;
    private static App mAppApplication;
    private IWXAPI api;
    private User user;

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        LOG_DEBUG = false;
        mAppApplication = this;
        // Log tag "way", three stack lines per entry, thread info hidden, every level shown, stack
        // offset 2.
        Logger.init("way").methodCount(3).hideThreadInfo().logLevel(LogLevel.FULL).methodOffset(2);
        AutoLayoutConifg.getInstance().useDeviceSize();
        initOkHttp();
        regToWx();
        Stetho.initializeWithDefaults(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        Log.d("Test", "--------------------------------------app启动   66666");
    }

    /**
     * The same app ID goes to createWXAPI and registerApp, and getApi returns null until this has
     * run.
     */
    private void regToWx() {
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        this.api.registerApp("YOUR_WX_APP_ID");
    }

    private void initOkHttp() {
        // Connect and read timeouts are each 10000 ms (10 s); initClient makes this the client
        // that OkHttpUtils requests use.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10000, TimeUnit.MILLISECONDS).readTimeout(10000, TimeUnit.MILLISECONDS).build();
        OkHttpUtils.initClient(okHttpClient);
    }

    public IWXAPI getApi() {
        return this.api;
    }

    public static App getInstance() {
        return mAppApplication;
    }

    public User getCurrentUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
