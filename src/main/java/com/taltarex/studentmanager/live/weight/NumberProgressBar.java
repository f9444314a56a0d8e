/*
 * Custom view that draws a thin bar split by a percentage label: a reached segment from the left
 * padding, then the text, then an unreached segment up to the right padding. setMax and
 * setProgress store the value and request a redraw. The measured height fits whichever is taller,
 * the text line or the bar, plus vertical padding.
 */
package com.taltarex.studentmanager.live.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条，已完成的部分后面跟着百分比文字。
 */
public class NumberProgressBar extends View {

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textGap;
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        textGap = 3 * density;
        reachedPaint.setColor(0xFFFF3D7F);
        unreachedPaint.setColor(0xFFCCCCCC);
        textPaint.setColor(0xFFFF3D7F);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.max(textPaint.descent() - textPaint.ascent(), barHeight)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Long arithmetic keeps 100 * progress from overflowing int. Integer division truncates,
        // so 2 of 3 shows "66%". max must not be zero.
        String text = 100L * progress / max + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The reached part spans the width left after the label and its two gaps, scaled by
        // progress/max. Example: 300px width, no padding, 30px text, 6px gaps and progress 50 of
        // 100 give (300-30-12)*50/100 = 129.
        float reachedEnd = left + (right - left - textWidth - 2 * textGap) * progress / max;
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        float textX = reachedEnd + textGap;
        // ascent is negative, so subtracting half of descent+ascent centres the glyphs vertically
        // on centerY.
        canvas.drawText(text, textX, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textX + textWidth + textGap;
        // At progress == max the label ends one gap before right, so unreachedStart equals right
        // and the grey segment is skipped.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
