/*
 * Plays the video whose path arrives under VIDEO_PATH in a VideoView with a MediaController, and
 * shows a loading dialog until the player is prepared or reports an error. onPause saves the
 * playback position. The next onPrepared seeks back to that position instead of starting playback.
 * play and pause pair starting and stopping with keeping the screen on.
 */
package com.taltarex.studentmanager.Activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.View.LoadingDialog;

public class VideoActivity extends BaseActivity {


    /**
     * Callers must put the path under this key; initView reads it with getStringExtra.
     */
    public static final String VIDEO_PATH = "VIDEO_PATH";
    private VideoView mVideoView;
    /**
     * Position in milliseconds taken in onPause. Zero means the next prepare starts playback from
     * the beginning; a nonzero value means it only seeks.
     */
    private int mSavedCurrentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新加载
        mVideoView.resume();
    }

    @Override
    protected void initView() {
        // Dismissed in onPrepared, or in onError when the path cannot be played.
        LoadingDialog.getInstance().show(getSupportFragmentManager());
        String videoPath = getIntent().getStringExtra(VIDEO_PATH);
        mVideoView = findViewById(R.id.videoview_video);
        // 设置控制器
        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        // 使用传入的视频路径
        mVideoView.setVideoPath(videoPath);
        // 设置监听器
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // 播放监听
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 执行requestLayout()方法后，系统才会重新绘制视图
                mVideoView.requestLayout();
                LoadingDialog.getInstance().dismiss();
                // For example, pausing at 12000 ms makes the next prepare seek to 12000 and reset
                // the value to 0. Playback is then not started here, so the controller has to
                // resume it.
                if (mSavedCurrentPosition != 0) {
                    mVideoView.seekTo(mSavedCurrentPosition);
                    mSavedCurrentPosition = 0;
                } else {
                    play();
                }
            }
        });
        // 结束监听
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clears the keep-screen-on flag that play set once the video reaches its end.
                mVideoView.setKeepScreenOn(false);
            }
        });
        // 错误监听
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // false lets the view report the error as it does by default.
                LoadingDialog.getInstance().dismiss();
                // Returning false lets the view show its default error handling.
                return false;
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

// 如果遇到特殊情况，被打断，则为保证视频继续播放，需要在播放器停止的时候保存当前播放的位置，一般在OnPause()方法里实现。

    @Override
    protected void onPause() {
        super.onPause();
        // 获取当前播放的位置
        mSavedCurrentPosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unlike the direct pause in onPause, this also clears the keep-screen-on flag.
        pause();
    }

    private void play() {
        mVideoView.start();
        mVideoView.setKeepScreenOn(true);
    }

    private void pause() {
        mVideoView.pause();
        mVideoView.setKeepScreenOn(false);
    }


}
