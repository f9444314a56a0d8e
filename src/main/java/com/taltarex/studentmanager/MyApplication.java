/*
 * Sets the static instance in onCreate so that utilities can reach the application context through
 * getInstance, then starts the libraries and registers lifecycle callbacks that add each activity
 * to a list when it is created and remove it when it is destroyed. exit finishes every activity in
 * that list. The TICManager is built on the first getTICManager call and reused after that.
 */
package com.taltarex.studentmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.live.tic.TICManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;

/**
 * 初始化各个库（Hawk、OkGo、Toast、JMessage、友盟），记录打开的页面，exit() 时全部关闭。
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null if it is called before then.
     */
    private static MyApplication instance;
    /**
     * Lifecycle callbacks run on the main thread, and so do the adds and removes made through
     * them.
     */
    private final List<Activity> activities = new ArrayList<>();
    private TICManager ticManager;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // With NoEncryption, Hawk stores its values unencrypted.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        OkGo.getInstance().init(this);
        ToastUtils.init(this);
        JMessageClient.init(this);
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** 腾讯课堂，第一次用到时初始化 */
    public TICManager getTICManager() {
        // Only the first call runs init with the app id; later calls return the same manager.
        if (ticManager == null) {
            ticManager = TICManager.getInstance();
            ticManager.init(this, Constants.APPID);
        }
        return ticManager;
    }

    /** 关闭所有页面 */
    public void exit() {
        // Loops over a copy so that a removal by onActivityDestroyed cannot change the list while
        // it is being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // finish only schedules destruction, so the list is emptied at once; the destroy callbacks
        // that arrive later then find nothing to remove.
        activities.clear();
    }
}
