/* Stand-in for the WeChat SDK's BaseResp: WeChat's answer, carried to the app in an Intent's extras (not the SDK's code). */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * How a response travels in an Intent (the stand-in's convention; tests and the launcher build such intents):
 * <ul>
 * <li>{@link #EXTRA_COMMAND_TYPE} "_wxapi_command_type": int, {@link #TYPE_SENDAUTH} 1 = SendAuth.Resp, {@link #TYPE_SENDMESSAGE} 2 = SendMessageToWX.Resp;</li>
 * <li>{@link #EXTRA_ERRCODE} "_wxapi_baseresp_errcode": int, one of {@link ErrCode};</li>
 * <li>SendAuth.EXTRA_CODE "_wxapi_sendauth_resp_token": String, the sign-in code (SendAuth.Resp only).</li>
 * </ul>
 * {@code resp.toBundle(bundle)} writes these; {@code intent.putExtras(bundle)} then makes the intent.
 */
public abstract class BaseResp {
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
    public static final int TYPE_SENDAUTH = 1;
    public static final int TYPE_SENDMESSAGE = 2;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    /** The command type written under EXTRA_COMMAND_TYPE. */
    public abstract int getType();

    public void toBundle(Bundle b) {
        b.putInt(EXTRA_COMMAND_TYPE, getType());
        b.putInt(EXTRA_ERRCODE, errCode);
    }

    public void fromBundle(Bundle b) {
        errCode = b.getInt(EXTRA_ERRCODE);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", errCode=" + errCode + "}";
    }
}
