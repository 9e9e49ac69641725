/* Stand-in for the WeChat SDK's WXTextObject: shared text (not the SDK's code). */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
