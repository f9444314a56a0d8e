/*
 * A settings screen that shows a fixed version label and the app's cache size, runs an update
 * check, and clears the cache. initData creates the CacheUtil that the clear-cache tap later
 * reuses, so that tap depends on initData having run first.
 */
package com.taltarex.studentmanager.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CacheUtil;
import com.taltarex.studentmanager.Utils.UpdateHelper;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyToast;

public class UserSettingActivity extends BaseActivity {

    private LinearLayout ll_check;
    private LinearLayout ll_clean;
    private BaseTitleLayout btll_title;
    private TextView tx_datasize;
    private TextView tx_vision;
    CacheUtil cacheUtil;


    @Override
    protected void initView() {
        ll_check=baseFindViewById(R.id.ll_check);
        ll_clean=baseFindViewById(R.id.ll_clean);
        btll_title=baseFindViewById(R.id.btll_title);
        tx_datasize=baseFindViewById(R.id.tx_datasize);
        tx_vision=baseFindViewById(R.id.tx_vision);
    }

    @Override
    protected void setListener() {
        ll_check.setOnClickListener(this);
        ll_clean.setOnClickListener(this);
        btll_title.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The version text is a fixed string and is not read from the installed package.
        tx_vision.setText("版本号：1.9.6");
        cacheUtil=new CacheUtil();
        // If computing the size throws, the exception is only logged and the label keeps its
        // layout text.
        try {
            tx_datasize.setText(cacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.btll_title:
                finish();
                break;
            case R.id.ll_check:
                // Each tap builds a new UpdateHelper and starts a fresh check.
                new UpdateHelper(this,true).checkUpdate(true);
                break;
            case R.id.ll_clean:
                try {
                    cacheUtil.clearAllCache(this);
                    MyToast.makeText(this, "清理缓存成功");
                    // The size label is hidden rather than recalculated, and it stays hidden until
                    // the screen is created again. If clearing throws, neither the toast nor the
                    // hiding happens.
                    tx_datasize.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }
}
