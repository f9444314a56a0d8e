/*
 * assistActivity attaches a global layout listener to the first child of the activity's content
 * FrameLayout; that listener is the only thing that keeps the instance alive. On each layout pass
 * the bottom of the visible window frame is compared with its last value. When it has changed, the
 * child's height becomes the visible part below the child's top if the hidden part is more than a
 * quarter of the root height, and MATCH_PARENT otherwise. Call it after setContentView, because it
 * reads the content's child and casts that child's params to FrameLayout.LayoutParams.
 */
package com.taltarex.studentmanager.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the screen's content above the soft keyboard: the content view is shrunk to the visible
 * part of the window while the keyboard is up, and given back the full height when it goes.
 */
public class SoftHideKeyBoardUtil {

    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always runs the check.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: with a root height of 1920 and a visible bottom of 1100, the difference is
            // 820, more than 480, so the keyboard counts as shown. A bottom of 1800, where only a
            // navigation bar is hidden, gives 120 and restores MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightNow - getTopOnScreen();
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // The requestLayout above causes another layout pass; because the stored value now
            // matches, that pass changes nothing, and the resize does not repeat.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int getTopOnScreen() {
        int[] location = new int[2];
        ((View) mChildOfContent.getParent()).getLocationInWindow(location);
        // The y of the content frame in the window, such as the status bar height. It is
        // subtracted because the frame's bottom is measured from the window's top.
        return location[1];
    }
}
