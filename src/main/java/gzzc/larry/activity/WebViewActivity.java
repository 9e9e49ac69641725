/*
 * Shows one page in a WebView under the shared title bar. start packs the title and url into the
 * Intent, and init reads them back and passes them to show. Subclasses can override init and call
 * show with fixed values instead. show uses webView, so findViews must already have run.
 */
package gzzc.larry.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page (e.g. the nutrition advice) under the common title bar; links open inside the page.
 */
public class WebViewActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView webView;

    /**
     * The extra keys must stay the same as the ones init reads, or the screen opens with a null
     * title and url.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void init() {
        // A screen opened without these extras passes null to both setTitle and loadUrl.
        show(getIntent().getStringExtra(EXTRA_TITLE), getIntent().getStringExtra(EXTRA_URL));
    }

    /** Shows the page at url under the title. */
    protected void show(String title, String url) {
        setTitle(this, title);
        // With a client set, clicked links load in this WebView instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown, and it must not be touched
        // after this.
        webView.destroy();
        super.onDestroy();
    }
}
