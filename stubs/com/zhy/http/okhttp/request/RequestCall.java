/* Stand-in for okhttputils' RequestCall: sends the built request asynchronously, results posted to the main looper (not the library's code). */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** Returns at once; 2xx gives onResponse(body, 0), anything else onError(call, e, 0), both on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // Callbacks here always get id 0 and no onBefore or onAfter calls; the library passes the
        // id set on the builder and calls those hooks around the request.
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.runOnMain(() -> { if (callback != null) callback.onError(call, e, 0); });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                Object result = null;
                Exception error = null;
                try {
                    if (!response.isSuccessful()) {
                        error = new IOException("request failed, response's code is : " + response.code());
                    } else if (callback != null) {
                        result = callback.parseNetworkResponse(response, 0);
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    response.close();
                }
                final Object r = result;
                final Exception err = error;
                utils.runOnMain(() -> {
                    if (callback == null) return;
                    if (err != null) callback.onError(call, err, 0);
                    else callback.onResponse(r, 0);
                });
            }
        });
    }
}
