/*
 * onMeasure and onLayout walk the children with the same wrapping rule, so the rows measured are
 * the rows placed, and GONE children take no room and add no gap. A row wraps only when it already
 * holds a child, so a child wider than the space still gets a row of its own.
 */
package com.taltarex.studentmanager.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in rows, starting a new row when the next child does not
 * fit. dividerCol is the gap between children in a row, dividerLine the gap between rows (px).
 */
public class FixGridLayout extends ViewGroup {

    private int dividerCol;
    private int dividerLine;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerCol(int dividerCol) {
        this.dividerCol = dividerCol;
        requestLayout();
    }

    public void setDividerLine(int dividerLine) {
        this.dividerLine = dividerLine;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // With padding 0, width 300 and dividerCol 10, children 140 wide sit at x 0 and 150;
            // the third would end at 440 > 300, so it starts the next row at x 0.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + dividerLine;
                rowHeight = 0;
            }
            // The gap is added after every child, the last of a row included; it only shifts where
            // the next child would start.
            x += child.getMeasuredWidth() + dividerCol;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the last row's top plus its tallest child; resolveSize caps it to an
        // AT_MOST bound or replaces it with an EXACTLY size.
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width here comes from the laid-out bounds, not the measure spec.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + dividerLine;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + dividerCol;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
