package com.taltarex.studentmanager.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * A ViewPager as tall as the content of the page it shows, so it can sit in a ScrollView.
 */
public class AutofitHeightViewPager extends ViewPager {

    /**
     * ViewPager keeps each page's position in its LayoutParams, in a field it does not publish.
     */
    private static final Field POSITION;

    static {
        try {
            POSITION = LayoutParams.class.getDeclaredField("position");
            POSITION.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    public AutofitHeightViewPager(Context context) {
        super(context);
    }

    public AutofitHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass creates the pages; the second one takes the chosen page's own height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View page = pageAt(heightPosition());
        if (page != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * The position whose page sets the height: the current one.
     */
    protected int heightPosition() {
        return getCurrentItem();
    }

    /**
     * The page view shown at position, or null while the pager has not built it.
     */
    protected View pageAt(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            try {
                if (!lp.isDecor && POSITION.getInt(lp) == position) {
                    return child;
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }
}
