/*
 * Gives every screen the same start-up and teardown. onCreate hands the saved bundle to TakePhoto
 * before the framework restores the activity. It asks once for any listed runtime permission that
 * is not yet granted, and it does this before the subclass hooks run. One TakePhoto instance is
 * created on first use and shared by onCreate, onSaveInstanceState and onActivityResult, so state
 * and results reach the take* callbacks. A back press pops the support fragment back stack first
 * and closes the activity only when the stack is empty.
 */
package com.taltarex.studentmanager.Base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.EventBusEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：setContentView(getLayoutId()) 之后依次 initView、setListener、initData；
 * 点击经 onClick 交给 widgetClick；在 onCreate/onDestroy 注册和注销 EventBus；拍照结果经 TakePhoto 回到 takeSuccess。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, TakePhoto.TakeResultListener {

    /**
     * Created on first use by getTakePhoto. Every lifecycle forwarder reads it through that
     * getter, so the forwarders never see it null.
     */
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto reads back from this bundle what it stored in onSaveInstanceState before the
        // activity was recreated.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Registering before the subclass hooks means events posted while initView or initData run
        // can already reach getEventBusValue.
        EventBus.getDefault().register(this);
        // usePermission may return null or an empty array; either way no permission dialog is
        // shown.
        requestPermissions(usePermission());
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 申请尚未得到的运行时权限 */
    private void requestPermissions(String[] permissions) {
        // Keeps only the permissions not yet granted. Example: asking for camera and storage when
        // camera is already granted sends storage alone.
        List<String> need = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    need.add(permission);
                }
            }
        }
        // Skips the system call entirely when everything is already granted. Otherwise one request
        // goes out, and its answer comes back to onRequestPermissionsResult under
        // PERMISSION_REQUESTCODE.
        if (!need.isEmpty()) {
            ActivityCompat.requestPermissions(this, need.toArray(new String[0]), Constants.PERMISSION_REQUESTCODE);
        }
    }

    /**
     * Layout resource that onCreate inflates before any other subclass hook runs.
     */
    protected abstract int getLayoutId();

    /**
     * Runs after setContentView and EventBus registration, so the layout's views already exist.
     */
    protected abstract void initView();

    /**
     * Optional step between initView and initData; the default does nothing.
     */
    protected void setListener() {
    }

    protected abstract void initData();

    /**
     * Runtime permissions this screen needs; null is accepted.
     */
    protected abstract String[] usePermission();

    /**
     * Receives clicks from any view whose OnClickListener is this activity.
     */
    public abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * Generic, so callers get the view already cast to the type they assign it to. It returns null
     * when the id is not in the current layout.
     */
    public <T extends View> T baseFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Never returns null. An intent without extras yields a fresh empty Bundle, so callers can
     * read keys without a null check. Values put into that fresh bundle are not stored on the
     * intent.
     */
    public Bundle getIntentExtra() {
        Bundle bundle = getIntent().getExtras();
        return bundle == null ? new Bundle() : bundle;
    }

    @Subscribe
    public void getEventBusValue(EventBusEntity event) {
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Pops one back-stack entry per press and finishes only when none remain. Example: with two
     * fragments pushed, three presses leave the screen.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * One TakePhotoImpl is bound to this activity as both its host and its result listener, so
     * results arrive in takeSuccess, takeFail or takeCancel.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending state; onCreate reads it back after the activity is
        // recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first and handles its own camera and gallery requests. super
        // still runs, so fragments also get their results.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Default no-ops; subclasses override only the callbacks they need.
     */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
