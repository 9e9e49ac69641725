/*
 * checkUpdateInfo starts an asynchronous request and returns at once. The callback compares the
 * server's version with the installed one and builds the dialog only when the server's is newer.
 * The stored context supplies the installed version name. ctx, the context passed to
 * checkUpdateInfo, shows the dialog and starts the browser, so it must be an Activity that can
 * still show a dialog when the answer arrives.
 */
package gzzc.larry.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

import gzzc.larry.http.MyStringCallBack;
import gzzc.larry.http.OkHttp;
import okhttp3.Call;

/**
 * Asks the server for the latest app version and, when it is newer than the installed versionName,
 * offers the download (data.url opened in the browser). Nothing is shown when up to date or offline.
 */
public class UpdateManager {
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkUpdateInfo(final Context ctx) {
        OkHttp.getInstance().getVersion(new MyStringCallBack() {
            @Override
            public void OnSuccess(JSONObject jsonObject, int id) {
                JSONObject data = jsonObject.optJSONObject("data");
                // A missing data object or any non-empty error text ends the check without a
                // message.
                if (data == null || jsonObject.optString("error").length() > 0) {
                    return;
                }
                String version = data.optString("version");
                // Only a strictly newer server version offers the update; equal versions do
                // nothing.
                if (compareVersion(version, Format.getAppVersionName(context)) > 0) {
                    showDialog(ctx, version, data.optString("content"), data.optString("url"));
                }
            }

            @Override
            public void OnFail(Call call, Exception e, int id) {
            }
        });
    }

    private void showDialog(final Context ctx, String version, String content, final String url) {
        new AlertDialog.Builder(ctx)
                .setTitle("发现新版本 " + version)
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); with equal
     * leading parts the longer one is newer.
     */
    private static int compareVersion(String a, String b) {
        // Example: "1.10" against "1.9" compares 10 with 9 and returns 1. "1.2" against "1.2.1"
        // ties on both shared parts and returns -1.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            int diff = Integer.compare(Integer.parseInt(pa[i]), Integer.parseInt(pb[i]));
            if (diff != 0) {
                return diff;
            }
        }
        return pa.length - pb.length;
    }
}
