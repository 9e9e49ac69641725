/*
 * One shared instance holds the Random and the last code, so a screen that draws a new captcha
 * replaces the code any other screen would check against. Callers draw with createBitmap first and
 * compare the input with getCode afterwards.
 */
package gzzc.larry.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Captcha image: createBitmap draws a new random code of letters and digits over noise lines and
 * keeps it for getCode. Look-alike characters (0/O, 1/I/l) are left out.
 */
public class Code {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    /**
     * Image of 200 by 70 pixels, with four characters and five noise lines.
     */
    private static final int WIDTH = 200, HEIGHT = 70, LENGTH = 4, LINES = 5;
    private static Code instance;
    private final Random random = new Random();
    private String code = "";

    public static synchronized Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // step is 40, so character i starts at 40*i + 20 plus up to 19 pixels of jitter. The
        // fourth character (i = 3) starts between 140 and 159.
        int step = WIDTH / (LENGTH + 1);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            // A skew between -0.5 and 0.5 slants each character a different way.
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2 + random.nextInt(step / 2),
                    HEIGHT * 0.65f + random.nextInt(HEIGHT / 5), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINES; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Keeping every channel below 180 makes text and lines darker than the light grey
        // background (238).
        return Color.rgb(random.nextInt(180), random.nextInt(180), random.nextInt(180));
    }
}
