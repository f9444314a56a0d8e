/*
 * Shows one image in a zoomable PhotoView loaded by Glide, taking its address from the "ImgUrl"
 * intent extra, which defaults to an empty string, and closes when that image is tapped.
 */
package com.taltarex.studentmanager.Activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.R;

//查看大图
public class BigImgActivity extends BaseActivity {
    private String ImgUrl;
    PhotoView img;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photoview;
    }

    @Override
    protected void initView() {
        img = baseFindViewById(R.id.imageView);
        ImgUrl = getIntentExtra().getString("ImgUrl", "");
        Glide.with(this).load(ImgUrl).into(img);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        img.setOnClickListener(this);
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        // The image is the only view given this listener, so any click ends the screen.
        finish();
    }
}
