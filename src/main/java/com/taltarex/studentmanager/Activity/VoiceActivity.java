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
        // dialog dismissal is posted back, whether or not the source loaded. tmediaPlayer is set
        // only once the player is prepared; a player that failed is released.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(videoUrl);
                    player.prepare();
                    tmediaPlayer = player;
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.getInstance().dismiss();
                        }
                    });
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

        // Runs for every click on a registered view; only bnt_play is registered. Until the
        // player is prepared, or when the source failed to load, the tap does nothing.
        if (tmediaPlayer != null) {
            tmediaPlayer.start();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is still null while the background thread prepares it, or when it failed.
        if (tmediaPlayer != null) {
            tmediaPlayer.stop();
            tmediaPlayer.release();
            // Cleared so the released player cannot be used again.
            tmediaPlayer = null;
        }
    }
}
