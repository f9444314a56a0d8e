package com.taltarex.studentmanager.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls so that view, this scroll view or a view inside it, sits at the top. Given the scroll
     * view itself it scrolls back to the top.
     */
    public void scrollTo(View view) {
        int y = 0;
        for (View v = view; v != this; v = (View) v.getParent()) {
            y += v.getTop();
        }
        scrollTo(0, y);
    }
}
