/* Stand-in for the WeChat SDK's WXWebpageObject: a shared web page link (not the SDK's code). */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
