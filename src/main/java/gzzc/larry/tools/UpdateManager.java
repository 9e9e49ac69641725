package gzzc.larry.tools;

import android.app.Activity;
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
                if (data == null || jsonObject.optString("error").length() > 0) {
                    return;
                }
                String version = data.optString("version");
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
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return;
        }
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
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing or
     * non-numeric part counts as 0.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Integer.compare(part(pa, i), part(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].replaceAll("\\D", "");
        try {
            return digits.length() == 0 ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
