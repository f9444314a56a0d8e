package com.taltarex.studentmanager.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the chat screen; the recording popup is shown over it.
 */
public class SoftKeyboardSizeWatchLayout extends RelativeLayout {

    public SoftKeyboardSizeWatchLayout(Context context) {
        super(context);
    }

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
