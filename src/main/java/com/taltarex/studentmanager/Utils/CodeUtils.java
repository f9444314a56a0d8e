/*
 * createBitmap picks four random characters, stores them in code, and draws them on a 200x80
 * bitmap with random colour, boldness, skew and offset, then adds four random lines. Callers check
 * the user's input against getCode; each createBitmap replaces the code, so the check must use the
 * code of the bitmap on screen.
 */
package com.taltarex.studentmanager.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码: four lowercase letters or digits drawn with noise lines. getCode returns the code of
 * the last bitmap made.
 */
public class CodeUtils {

    /**
     * Leaves out 0, 1, i, l and o, which gives 31 characters.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();
    private static final int CODE_LENGTH = 4, LINE_NUMBER = 4;
    private static final int WIDTH = 200, HEIGHT = 80, FONT_SIZE = 56;

    private static CodeUtils mCodeUtils;
    private final Random mRandom = new Random();
    /**
     * Null until the first createBitmap.
     */
    private String code;

    public static synchronized CodeUtils getInstance() {
        if (mCodeUtils == null) {
            mCodeUtils = new CodeUtils();
        }
        return mCodeUtils;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(FONT_SIZE);
        // Each character gets a 50 px slot: x is i*50 plus 0..15 (step/3 is 16), and the baseline
        // y is 80-15 minus 0..9, so it falls between 56 and 65.
        int step = WIDTH / CODE_LENGTH;
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(mRandom.nextBoolean());
            // nextInt(7) gives 0..6, so the skew runs from -0.3 to 0.3 in steps of 0.1.
            paint.setTextSkewX(mRandom.nextInt(7) / 10f - 0.3f);
            canvas.drawText(String.valueOf(code.charAt(i)), i * step + mRandom.nextInt(step / 3),
                    HEIGHT - 15 - mRandom.nextInt(10), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT),
                    mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Every channel stays below 160, darker than the 238 grey background.
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
