package com.taltarex.studentmanager.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * An AutofitHeightViewPager sized on demand: resetHeight picks the position whose page sets the
 * height. Pages may register their root view for a position with setObjectForPosition, which
 * stands in for that page until the pager holds it.
 */
public class AutofitHeightViewPager2 extends AutofitHeightViewPager {

    private final HashMap<Integer, View> pages = new HashMap<>();
    private int heightPosition;

    public AutofitHeightViewPager2(Context context) {
        super(context);
    }

    public AutofitHeightViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetHeight(int position) {
        heightPosition = position;
        requestLayout();
    }

    public void setObjectForPosition(View view, int position) {
        pages.put(position, view);
    }

    @Override
    protected int heightPosition() {
        return heightPosition;
    }

    /**
     * The page the pager shows at position; while the pager holds none there, the root registered
     * for it.
     */
    @Override
    protected View pageAt(int position) {
        View page = super.pageAt(position);
        return page != null ? page : pages.get(position);
    }
}
