/*
 * Common screen behaviour for the app's activities: a fixed three-step onCreate, a title bar whose
 * left button closes the given screen, short toasts, and one loading dialog per activity. The
 * dialog is made on first use and is dismissed before the activity is destroyed.
 */
package gzzc.larry.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Base of the app's screens. onCreate runs findViews (setContentView and binding), init and
 * setListeners in that order and touches no view itself, so a subclass without a layout works too.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Made on first use and then reused, so repeated showProgressDialog calls never stack dialogs.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        init();
        setListeners();
    }

    protected abstract void findViews();

    protected abstract void init();

    protected abstract void setListeners();

    /**
     * Fills the title bar of the given screen: sets the text of titleText and lets titleLeft and
     * goback close the screen. goback is skipped where the layout lacks it (title_main);
     * titleRight and the title's colour are left as the caller set them.
     */
    public void setTitle(final Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.titleText)).setText(title);
        // One listener closes the screen passed in, which need not be this one, and titleLeft and
        // goback share it.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
        // titleLeft and titleText must be in the given screen's layout; only goback may be
        // missing.
        activity.findViewById(R.id.titleLeft).setOnClickListener(back);
        View goback = activity.findViewById(R.id.goback);
        if (goback != null) {
            goback.setOnClickListener(back);
        }
    }

    protected void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows the one loading dialog of this screen. */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            // Touches outside do not close it; the back key still can, since it stays cancelable.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /** Safe to call when nothing is showing and from callbacks that arrive after finish(). */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected String getTextViewString(TextView tv) {
        // Leading and trailing whitespace is dropped, so a field holding only spaces gives an
        // empty string.
        return tv.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // The dialog's window must go before the activity's, or it leaks.
        dismissProgressDialog();
        super.onDestroy();
    }
}
