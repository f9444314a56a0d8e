/*
 * Forwards a runnable to View.postOnAnimation, which runs it on the next animation frame; the
 * class targets API 16.
 */
package com.taltarex.studentmanager.View.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

      public static void postOnAnimation(View view, Runnable runnable){
        view.postOnAnimation(runnable);
    }
}
