/*
 * Holds a static helper that turns a bitmap into the byte array a WeChat share message carries.
 */
package gzzc.larry.activity.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for WeChat sharing.
 */
public class UtilWX {

    /**
     * PNG bytes of the bitmap; the callers' 192x192 logo stays under the 32 KB WeChat allows a
     * thumbnail (WXMediaMessage.thumbData). The bitmap is recycled afterwards when needRecycle is set.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the size depends only on the pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress, which still needs the pixels. The caller must not draw
        // bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
