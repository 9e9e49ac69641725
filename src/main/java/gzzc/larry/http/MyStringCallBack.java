/*
 * Adapts StringCallback so that subclasses see either a parsed JSON object whose success flag is
 * true, or a call to OnFail.
 */
package gzzc.larry.http;

import com.zhy.http.okhttp.callback.StringCallback;

import gzzc.larry.tools.L;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装网络请求回调，按返回的success字段分发到OnSuccess或OnFail
 */

public abstract class MyStringCallBack extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        L.i("进到onError中了"+System.currentTimeMillis());
        // Transport errors pass the real Call here, while failures detected in onResponse pass
        // null, so OnFail must not depend on call.
        OnFail(call, e, id);
    }

    @Override
    public void onResponse(String response, int id) {
        // A body that is no JSON object, or lacks a boolean success field, goes to OnFail.
        try {
            JSONObject jsonObject = new JSONObject(response);
            L.i("obj=======" + jsonObject.toString());
            if (jsonObject.getBoolean("success")) {
                OnSuccess(jsonObject, id);
            } else {
                L.i("连接成功了啊！但是success返回的是false，所以进入了OnFail方法");
                // A false flag is reported with a blank Exception that carries no message.
                OnFail(null, new Exception(), id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            OnFail(null, e, id);
        }
    }

    public abstract void OnFail(Call call, Exception e, int id);

    public abstract void OnSuccess(JSONObject jsonObject, int id);

}
