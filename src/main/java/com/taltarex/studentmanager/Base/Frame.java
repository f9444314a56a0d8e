/*
 * Keeps process-wide static state: a Context slot, a lock-name string and a list of activities
 * that is read from its front and removed from by identity.
 */
package com.taltarex.studentmanager.Base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class Frame {
    /**上下文对象*/
    public static Context CONTEXT;
    public static String INITLOCK = "INITLOCK";
    /**正在显示的Activity*/
    private static ArrayList<Activity> NowShowActivity = new ArrayList<>();

    /**
     * Returns null when the list is empty, otherwise the element at index 0.
     */
    public static Activity getNowShowActivity() {
        if (NowShowActivity.size() == 0){
            return null;
        }else{
            return NowShowActivity.get(0);
        }
    }

    /**
     * ArrayList.remove drops only the first equal entry, and an activity that is not in the list
     * leaves it unchanged.
     */
    public static void removNowShowActivity(Activity NowShowActivity) {
        Frame.NowShowActivity.remove(NowShowActivity);
    }
}
