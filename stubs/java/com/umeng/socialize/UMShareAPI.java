// Stand-in for Umeng share (com.umeng.socialize): WeChat sign-in without WeChat. getPlatformInfo answers
// with this install's own stand-in identity, made once and kept in SharedPreferences "umeng_standin".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private final Context context;
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The config is kept but never read.
     */
    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /**
     * The activity and platform are ignored: any platform gets the same identity, at once, on the
     * caller's thread, with no switch to another app.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        SharedPreferences sp = context.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
        if (!sp.contains("uid")) {
            sp.edit().putString("uid", UUID.randomUUID().toString().replace("-", ""))
                    .putString("openid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        String uid = sp.getString("uid", "");
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", sp.getString("openid", ""));
        data.put("name", "wx_" + uid.substring(0, 8));
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }
}
