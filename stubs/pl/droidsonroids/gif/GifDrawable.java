/* Stand-in for android-gif-drawable's GifDrawable: the served AAR's native decoder is built for Android's C library and loads on no machine here, so this shows the GIF's first frame only (not the library's code). */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** Throws Resources.NotFoundException for an unknown id, IOException when the resource is not a decodable image. */
    public GifDrawable(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            // Any format BitmapFactory reads is accepted, a PNG or JPEG too; the library's decoder
            // takes only GIF data and throws a GifIOException otherwise.
            frame = BitmapFactory.decodeStream(in);
        }
        if (frame == null) {
            throw new IOException("cannot decode raw resource 0x" + Integer.toHexString(id));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
