/* Stand-in for the WeChat SDK's IWXAPI: the app's handle on the WeChat sign-in and share service (not the SDK's code). */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Hands handler the response carried in the intent's extras (see BaseResp); false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
