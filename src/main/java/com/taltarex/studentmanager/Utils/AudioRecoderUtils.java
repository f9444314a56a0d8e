package com.taltarex.studentmanager.Utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taltarex.studentmanager.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Records from the microphone to a file in the app's cache folder "record". While recording the
 * listener gets the level in dB and the time so far every 100 ms, on the UI thread; stopRecord
 * hands it the file path ("" when nothing was recorded).
 */
public class AudioRecoderUtils {

    private static final int SPACE = 100;// 间隔取样时间

    private MediaRecorder mMediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 开始录音，AAC in an MPEG-4 file
     */
    public void startRecord() {
        File folder = new File(MyApplication.getInstance().getCacheDir(), "record");
        folder.mkdirs();
        filePath = new File(folder, getNowTime() + ".m4a").getAbsolutePath();
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTime = System.currentTimeMillis();
            updateMicStatus();
        } catch (IllegalStateException | IOException e) {
            Log.e("AudioRecoderUtils", "startRecord: " + e.getMessage());
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 停止录音. A recording that failed to start or is too short to hold data gives "".
     */
    public void stopRecord() {
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        if (mMediaRecorder == null) {
            filePath = "";
        } else {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                new File(filePath).delete();
                filePath = "";
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onStop(filePath);
        }
    }

    private void updateMicStatus() {
        if (mMediaRecorder == null) {
            return;
        }
        double ratio = mMediaRecorder.getMaxAmplitude();
        double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
        }
        mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
    }

    /**
     * The current time as yyyyMMddHHmmss, used in file names.
     */
    public static String getNowTime() {
        return TimeUtils.ms2date("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * 录音中....db为声音分贝，time为录音时长
         */
        void onUpdate(double db, long time);

        /**
         * 停止录音，filePath为保存路径
         */
        void onStop(String filePath);
    }
}
