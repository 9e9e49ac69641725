package gzzc.larry.activity.changemyinfo;

import android.widget.TextView;

import gzzc.larry.activity.BaseActivity;
import gzzc.larry.activity.R;
import gzzc.larry.tools.Format;

/**
 * 关于软件: the app's name and installed version.
 */
public class AboutSoftwareActivity extends BaseActivity {

    private TextView versionText;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_about_software);
        versionText = (TextView) findViewById(R.id.versionText);
    }

    @Override
    protected void init() {
        setTitle(this, "关于软件");
        versionText.setText(getString(R.string.app_name) + "\n版本 " + Format.getAppVersionName(this));
    }

    @Override
    protected void setListeners() {
    }
}
