package com.taltarex.studentmanager.Activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.View.LoadingDialog;

import java.io.IOException;

/**
 * Plays the audio at the "videoUrl" extra with a MediaPlayer that is prepared on a background
 * thread.
 */
public class VoiceActivity extends BaseActivity {

    private String videoUrl;
    Button bnt_play;
    MediaPlayer tmediaPlayer;
    TextView tx_long;

    @Override
    protected void initView() {
        bnt_play = baseFindViewById(R.id.bnt_play);
    }

    @Override
    protected void setListener() {
        bnt_play.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LoadingDialog.getInstance().show(getSupportFragmentManager());
        videoUrl = getIntentExtra().getString("videoUrl", "");
        // prepare() blocks while it loads the source, so it runs off the UI thread; only the
        // dialog dismissal is posted back. On IOException the dialog stays showing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    tmediaPlayer = new MediaPlayer();
                    tmediaPlayer.setDataSource(videoUrl);
                    tmediaPlayer.prepare();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.getInstance().dismiss();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mp3;
    }

    @Override
    public void widgetClick(View v) {

        // Runs for every click on a registered view; only bnt_play is registered.
        tmediaPlayer.start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player may still be null if the background thread has not created it yet.
        if (tmediaPlayer != null) {
            tmediaPlayer.stop();
            tmediaPlayer.release();
            // Cleared so the released player cannot be used again.
            tmediaPlayer = null;
        }
    }
}
