/* Stand-in for the WeChat SDK's WXAPIFactory: this device has no WeChat app, so nothing can be sent; responses arrive as Intent extras (not the SDK's code). */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here; the WeChat SDK uses it to decide whether to verify the
     * WeChat app's signature.
     */
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            /** No WeChat app to hand the request to. */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle b = intent == null ? null : intent.getExtras();
                if (b == null || handler == null) return false;
                BaseResp resp;
                switch (b.getInt(BaseResp.EXTRA_COMMAND_TYPE, 0)) {
                    case BaseResp.TYPE_SENDAUTH:
                        resp = new SendAuth.Resp();
                        break;
                    case BaseResp.TYPE_SENDMESSAGE:
                        resp = new SendMessageToWX.Resp();
                        break;
                    default:
                        return false;
                }
                resp.fromBundle(b);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
