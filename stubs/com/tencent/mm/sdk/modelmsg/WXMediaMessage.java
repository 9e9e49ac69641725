/* Stand-in for the WeChat SDK's WXMediaMessage: the card to share (not the SDK's code). */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    /** A shared object: web page, image or text. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
