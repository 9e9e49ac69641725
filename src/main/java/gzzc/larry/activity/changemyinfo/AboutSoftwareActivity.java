/*
 * Reuses the web page screen but ignores the Intent extras, always showing the fixed title and
 * OkHttp.ABOUT_URL.
 */
package gzzc.larry.activity.changemyinfo;

import gzzc.larry.activity.WebViewActivity;
import gzzc.larry.http.OkHttp;

/**
 * 关于软件: the about page at OkHttp.ABOUT_URL.
 */
public class AboutSoftwareActivity extends WebViewActivity {

    @Override
    protected void init() {
        show("关于软件", OkHttp.ABOUT_URL);
    }
}
