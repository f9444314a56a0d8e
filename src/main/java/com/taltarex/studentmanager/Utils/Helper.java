package com.taltarex.studentmanager.Utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Helper {

    /**
     * Closes the soft keyboard after ms, once the tapped text is in the field.
     */
    public static void delayClose(final Activity activity, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!CommenUtils.isDestroy(activity)) {
                    KeyboardUtils.hideSoftInput(activity);
                }
            }
        }, ms);
    }
}
