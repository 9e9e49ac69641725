/* Stand-in for the WeChat SDK's SendAuth: the sign-in request and its response carrying the code (not the SDK's code). */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    /** Intent extra holding Resp.code (see BaseResp for the whole convention). */
    public static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return TYPE_SENDAUTH;
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            b.putString(EXTRA_CODE, code);
        }

        @Override
        public void fromBundle(Bundle b) {
            super.fromBundle(b);
            code = b.getString(EXTRA_CODE);
        }
    }
}
