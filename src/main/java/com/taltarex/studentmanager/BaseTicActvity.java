/*
 * Activity base that takes the application-wide TICManager from MyApplication in onCreate, and
 * shows toasts from any thread by posting them to the UI thread.
 */
package com.taltarex.studentmanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.taltarex.studentmanager.live.tic.TICManager;

/**
 * 课堂页面基类：onCreate 里取好 mTicManager，子类 super.onCreate 之后就能用。
 */
public class BaseTicActvity extends AppCompatActivity {

    /**
     * Null until onCreate has run; it holds the manager returned by MyApplication.getTICManager.
     */
    protected TICManager mTicManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTicManager = ((MyApplication) getApplication()).getTICManager();
    }

    /**
     * 账号在别处登录被踢下线
     */
    public void onTICForceOffline() {
        postToast("账号已在其他地方登录");
    }

    /**
     * May be called from background callbacks, because the Toast is built and shown inside
     * runOnUiThread. msg is final so the Runnable can capture it.
     */
    protected void postToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseTicActvity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
