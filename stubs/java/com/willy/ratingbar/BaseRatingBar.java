// Stand-in for willy SimpleRatingBar (com.willy.ratingbar): a row of five stars, partly filled by the rating; a touch picks a whole number of stars.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final float mSpacing;
    private float mRating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, none of its own layout attributes (star count, rating, step size,
        // drawables) are read. There are always five stars in fixed colours, each measured at
        // 20dp.
        mSpacing = 4 * getResources().getDisplayMetrics().density;
        mEmptyPaint.setColor(0xffdddddd);
        mFillPaint.setColor(0xffffb400);
        // Takes touches unless the layout says android:clickable="false".
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "clickable") == null) {
            setClickable(true);
        }
    }

    public void setRating(float rating) {
        mRating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
        onRatingChanged(mRating);
    }

    /** Reports a new rating; the subclasses hand it to their listeners. */
    protected void onRatingChanged(float rating) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = 20 * getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size * STAR_COUNT + mSpacing * (STAR_COUNT - 1)), widthMeasureSpec),
                resolveSize((int) size, heightMeasureSpec));
    }

    private float starSize() {
        return Math.min(getHeight(), (getWidth() - mSpacing * (STAR_COUNT - 1)) / STAR_COUNT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        float rating = (float) Math.ceil(event.getX() / (starSize() + mSpacing));
        rating = Math.max(1, Math.min(STAR_COUNT, rating));
        if (rating != mRating) {
            setRating(rating);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        float top = (getHeight() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * (size + mSpacing);
            buildStar(left, top, size);
            canvas.drawPath(mStarPath, mEmptyPaint);
            float fill = Math.max(0, Math.min(1, mRating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(mStarPath, mFillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2, cy = top + size / 2, outer = size / 2, inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }
}
