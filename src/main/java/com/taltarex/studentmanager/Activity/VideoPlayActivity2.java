/*
 * Plays a video from a URL passed as a String extra under "vedio", with "vedioname" as the title,
 * in a JCVideoPlayerStandard. Playback starts immediately, the same URL is given to Glide for the
 * thumbnail, and the library's players are released in both onPause and onDestroy.
 */
package com.taltarex.studentmanager.Activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayActivity2 extends BaseActivity {

    ImageView img_back;
    JCVideoPlayerStandard playerStandard;

    @Override
    protected void initView() {
        // Both extras are read with getSerializableExtra and cast to String, so callers must put
        // Strings under these keys.
        String vedio = (String) getIntent().getSerializableExtra("vedio");
        String vedioname = (String) getIntent().getSerializableExtra("vedioname");

        playerStandard = findViewById(R.id.playerstandard);
        playerStandard.setUp(vedio
                , JCVideoPlayer.SCREEN_LAYOUT_NORMAL, vedioname);
        // The video URL itself is the thumbnail source.
        Glide.with(this).load(vedio).into(playerStandard.thumbImageView);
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
    public void onPause() {
        super.onPause();
        // Releases every player the library holds, so leaving the screen stops playback.
        JCVideoPlayer.releaseAllVideos();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the screen, and false is returned for every key code.
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from the second release during destroy are ignored.
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
        }
    }
}
