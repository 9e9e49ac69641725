package gzzc.larry.activity.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for WeChat sharing.
 */
public class UtilWX {

    /** WeChat rejects a thumbnail (WXMediaMessage.thumbData) of 32 KB or more. */
    private static final int THUMB_LIMIT = 32 * 1024;

    /**
     * PNG bytes of the bitmap, scaled down step by step until they are under 32 KB. The bitmap is
     * recycled afterwards when needRecycle is set.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        Bitmap current = bmp;
        byte[] result = compress(current);
        while (result.length >= THUMB_LIMIT && current.getWidth() > 1 && current.getHeight() > 1) {
            Bitmap smaller = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() * 3 / 4),
                    Math.max(1, current.getHeight() * 3 / 4), true);
            if (current != bmp) {
                current.recycle();
            }
            current = smaller;
            result = compress(current);
        }
        if (current != bmp) {
            current.recycle();
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return result;
    }

    private static byte[] compress(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }
}
