/*
 * Plays a video described by a serialized getlbfilesBean passed under "vedio", using a
 * JCVideoPlayerStandard with the bean's name as title and its picture loaded by Glide as the
 * thumbnail. Playback starts as soon as the view is set up. The library's players are released in
 * both onPause and onDestroy, and the back key finishes the screen.
 */
package com.taltarex.studentmanager.Activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Constant.UrlConstants;
import com.taltarex.studentmanager.Entity.getlbfilesBean;
import com.taltarex.studentmanager.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayActivity extends BaseActivity {

    ImageView img_back;
    JCVideoPlayerStandard playerStandard;

    @Override
    protected void initView() {
        // The extra must be a getlbfilesBean, otherwise the cast throws.
        getlbfilesBean vedio = (getlbfilesBean) getIntent().getSerializableExtra("vedio");

        playerStandard = findViewById(R.id.playerstandard);
        // The playable URL is lburl appended directly to UrlConstants.VEDIO_URL.
        playerStandard.setUp(UrlConstants.VEDIO_URL+vedio.getLburl()
                , JCVideoPlayer.SCREEN_LAYOUT_NORMAL, vedio.getName());
        Glide.with(this).load(vedio.getPicurl()).into(playerStandard.thumbImageView);
        playerStandard.startVideo();
        img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }
    @Override
    public void onBackPressedSupport() {
        // Returns when the player reports that it handled the press; the method has no other
        // branch.
        if (JCVideoPlayer.backPress()) {
            return;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // releaseAllVideos acts on the library's shared player state, not only on this screen's
        // player.
        JCVideoPlayer.releaseAllVideos();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen whatever the player's state, and false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from releasing during destroy are ignored.
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
        }
    }
}
