package com.taltarex.studentmanager.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltarex.studentmanager.Activity.LoginActivity;
import com.taltarex.studentmanager.Constant.IGlobal;
import com.taltarex.studentmanager.MyApplication;
import com.taltarex.studentmanager.View.MyToast;

/**
 * Login state and small string preferences, kept in the same "config" preferences as
 * SharedPreferenceUtils.
 */
public class LoginHelper {

    /**
     * Logged in when a token and the user's uid are stored.
     */
    public static boolean checklogin(Context context) {
        return !TextUtils.isEmpty(SharedPreferenceUtils.getParam(context, "token", "").toString())
                && !TextUtils.isEmpty(SharedPreferenceUtils.getParam(context, "uid", "").toString());
    }

    /**
     * Opens LoginActivity with the login prompt. The stored token is dropped first: the server
     * has refused it, and LoginActivity would otherwise go straight back to the home page.
     */
    public static void go2Login(Context context) {
        SharedPreferenceUtils.setParam(context, "token", "");
        MyToast.makeText(context, IGlobal.unlogin_tip);
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    //    判断当前网络状态
    public static boolean ping() {
        return Util.isNetworkAvailable(MyApplication.getInstance());
    }

    public static String GetSPString(Context context, String key) {
        return SharedPreferenceUtils.getParam(context, key, "").toString();
    }

    public static void SaveSPString(Context context, String key, String value) {
        SharedPreferenceUtils.setParam(context, key, value);
    }

    /**
     * A null string removes the key from the preferences.
     */
    public static void DelSPString(Context context, String key) {
        SharedPreferenceUtils.setParam(context, key, null);
    }
}
