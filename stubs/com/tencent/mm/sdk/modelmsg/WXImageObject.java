/* Stand-in for the WeChat SDK's WXImageObject: a shared image; nothing is sent, so the bitmap is not kept (not the SDK's code). */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public WXImageObject(Bitmap bitmap) {
    }
}
