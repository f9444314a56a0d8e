package com.taltarex.studentmanager.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taltarex.studentmanager.MyApplication;

/**
 * Token, network state and dp conversion for callers that hold no preferences of their own.
 */
public class Util {

    /**
     * The "token" saved by SharedPreferenceUtils at login; "" when logged out.
     */
    public static String getToken() {
        return SharedPreferenceUtils.getParam(MyApplication.getInstance(), "token", "").toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
