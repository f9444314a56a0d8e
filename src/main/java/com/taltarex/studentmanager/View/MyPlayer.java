package com.taltarex.studentmanager.View;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Plays one audio source at a time. play prepares the source in the background and start plays
 * it as soon as it is ready. After release the next play builds a new MediaPlayer.
 */
public class MyPlayer {

    private MediaPlayer mPlayer;
    private boolean prepared;
    private boolean startWhenPrepared;

    public MyPlayer() {
        getmPlayer();
    }

    public MediaPlayer getmPlayer() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (startWhenPrepared) {
                        mp.start();
                    }
                }
            });
        }
        return mPlayer;
    }

    public void play(Context context, Uri uri) {
        Stop();
        try {
            getmPlayer().setDataSource(context, uri);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (prepared) {
            getmPlayer().start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        if (getmPlayer().isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * Stops playback and drops the source; play sets a new one.
     */
    public void Stop() {
        getmPlayer().reset();
        prepared = false;
        startWhenPrepared = false;
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }
}
