/*
 * Hides an activity's soft keyboard through the focused view, or through the decor view when
 * nothing has focus.
 */
package com.taltarex.studentmanager.Utils;

import android.app.Activity;
import android.view.View;

public class KeyboardUtils {

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        CommenUtils.hideKeyboard(view == null ? activity.getWindow().getDecorView() : view);
    }
}
