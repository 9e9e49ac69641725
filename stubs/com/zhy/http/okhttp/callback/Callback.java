/* Stand-in for okhttputils' Callback: parses a response off the main thread, then receives the result or the error (not the library's code). */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lacks the library's onBefore, onAfter, inProgress and validateReponse hooks.
 */
public abstract class Callback<T> {
    /** Runs on the worker thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
