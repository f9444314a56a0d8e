/*
 * An audio playback view with a cover image, a seek bar and labels for current and total time,
 * built around one MediaPlayer. initView inflates the layout, asks for storage read permission and
 * stops there if it is not yet granted; otherwise it creates the player and wires the pause/play
 * button. StartPlay resets the player, loads and starts a URL, and sets the bar range and total
 * time. updateProgress then starts a once-a-second handler loop that updates the bar and label
 * while playing. A 50 ms Timer also pushes the position to the bar, but only while
 * isSeekBarChanging is false, which first happens when the user releases the thumb.
 */
package com.taltarex.studentmanager.View;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.bumptech.glide.Glide;
import com.lzy.okgo.utils.HttpUtils;
import com.taltarex.studentmanager.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/*
* 本类为录音播放界面创建类*/

public class MusicView extends LinearLayout {
    private SeekBar seekBar;
    private TextView totalTV;
    private TextView currentTV;
    private ImageView img_top;
    private String song_path = "";
    private boolean isSeekBarChanging;
    private static final int INTERNAL_TIME = 1000;
    private Timer timer;

    public String getSong_path() {
        return song_path;
    }

    public void setSong_path(String song_path) {
        this.song_path = song_path;
    }

    public MusicView(Context context) {
        super(context);
        initView(context);
    }

    public MusicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MusicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    //转换成分秒的时间形式
    private String formatTime(int time) {
        //时间戳类型
        Date date = new Date(time);
        //时间格式转化
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        // The milliseconds are read as a time from the epoch and shown as minutes and seconds, so
        // 83000 gives "01:23"; hours are not shown, so 3723000 also gives "02:03".
        return simpleDateFormat.format(date);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.music_view, this);
        totalTV = view.findViewById(R.id.music_total_time);
        currentTV = view.findViewById(R.id.music_current_time);
        img_top = view.findViewById(R.id.img_top);
        seekBar = view.findViewById(R.id.music_seekbar);
        // Without permission, the code requests it with request code 123 and returns before
        // initPlayer, so mp stays null and the pause button gets no listener; StartPlay creates
        // the player when mp is null. The context must be an Activity or the cast throws
        // ClassCastException.
        if (ActivityCompat.checkSelfPermission(JMRTCInternalUse.getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    (Activity) context,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    123);

            return;
        }
        // On N and later, a VmPolicy built with no detections replaces the current one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        //准备播放器
        initPlayer();

        final ImageButton btnpause = findViewById(R.id.btn_pause);
        btnpause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty path only shows a toast; the code then falls through, and the else
                // branch refuses to start. song_path only guards this button: ContenuPlayer
                // resumes whatever source mp holds, and StartPlay does not set song_path.
                if (song_path.isEmpty()) {
                    Toast.makeText(JMRTCInternalUse.getApplicationContext(), "播放地址无效", Toast.LENGTH_SHORT).show();
                }
                if (mp.isPlaying()) {
                    //暂停播放
                    PausePlayer();
                    btnpause.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    if (!song_path.isEmpty()) {
                        ContenuPlayer();
                        btnpause.setImageResource(android.R.drawable.ic_media_pause);
                    }
                }
            }
        });
    }
    /**
     * Created by initPlayer, then reused across StartPlay calls through reset.
     */
    MediaPlayer mp;//定义核心播放器变量

    public void PausePlayer() {
        mp.pause();
        isStop = true;
    }

    /**
     * Resumes playback and restarts the progress loop, because handleMessage stops rescheduling
     * once the player is not playing.
     */
    public void ContenuPlayer() {
        mp.start();
        isStop = false;
        //进度条随歌曲播放而变化
        updateProgress();
    }

    //初始化播放器
    public void initPlayer() {
        // Any IllegalStateException in these steps is caught and ignored, and the steps after the
        // throwing call do not run.
        try {
            mp = new MediaPlayer();
            // Starting as true makes the timer task skip updates until the first
            // onStopTrackingTouch sets it to false.
            isSeekBarChanging = true;
            seekBar.setOnSeekBarChangeListener(new MySeekBar());

            //设置音乐播放器最大进度为音乐长度
            seekBar.setMax(mp.getDuration());
            isStop = false;
            timer = new Timer();
            // The task runs on the Timer's own thread immediately and then every 50 ms, until
            // onDetachedFromWindow cancels it.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (!isSeekBarChanging) {
                        if (mp != null) {
                            seekBar.setProgress(mp.getCurrentPosition());
                        }
                    }
                }
            }, 0, 50);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The progress timer ends with the view.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setBackGroudImg(Context context, String url) {
        Glide.with(context).load(url).into(img_top);
    }

    //开始播放的主函数
    public void StartPlay(final String url) {

        // On first use this creates the player. Later calls stop it if it is playing and reset it
        // to idle, so that setDataSource can be called again.
        try {
            if (mp == null) {
                initPlayer();
            } else {
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.reset();
            }

            // Setting the source, preparing it synchronously and starting are done in a Runnable
            // given to HttpUtils.runOnUiThread; an IOException there is only printed.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mp.setDataSource(url);
                        mp.prepare();
                        mp.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The bar maximum and the total time read getDuration, so they match the new track only
        // once the Runnable above has prepared it.
        seekBar.setProgress(0);
        seekBar.setMax(mp.getDuration());

        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                totalTV.setText(formatTime(mp.getDuration()));
            }
        });
        updateProgress();
    }

    /**
     * Schedules one handler tick after INTERNAL_TIME (1000 ms); each tick schedules the next, so a
     * single call starts a loop that updates once a second.
     */
    private void updateProgress() {
        Message message = mHandler.obtainMessage();
        message.arg1 = mp.getCurrentPosition();
        mHandler.sendMessageDelayed(message, INTERNAL_TIME);
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mp != null) {
                // A tick that finds the player paused or stopped returns without rescheduling,
                // which ends the loop; for example, after PausePlayer the next tick logs and
                // stops, and ContenuPlayer starts a new loop.
                if (!mp.isPlaying()) {
                    Log.d("MusicView:", "播放器停止播放,跳过获取位置");
                    return true;
                }
                int currentTime = mp.getCurrentPosition();
                seekBar.setProgress(currentTime);
                currentTV.setText(formatTime(currentTime));
                updateProgress();
            }
            return true;
        }
    });


    /**
     * Dragging sets the flag so the timer does not move the thumb under the finger. Releasing
     * seeks the player to the thumb position, which is in milliseconds because the bar maximum is
     * the duration.
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //当进度条开关滑动时
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            mp.seekTo(seekBar.getProgress());
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

    }


    boolean isStop = true;

    //停止
    public void Stop() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();//停止音乐播放
            }
            mp.reset();
        }
    }
}
