/*
 * Asks the user to accept or refuse, with an optional 15-second countdown. Refuse calls the
 * listener's refuse() and dismisses the dialog. Accept calls onAccept() and leaves the dialog
 * open. shoeSeconed must be called after the dialog is created, because each tick writes to
 * tv_seconds, which onCreate assigns. The countdown dismisses the dialog when it ends.
 */
package com.taltarex.studentmanager.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.taltarex.studentmanager.R;

public class VideoAudioDialog extends Dialog {

    private TextView tv_seconds;
    private OnAcceptListener onAcceptListener;

    public VideoAudioDialog(@NonNull Context context, OnAcceptListener onAcceptListener) {
        super(context);
        this.onAcceptListener = onAcceptListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_show_video_audio);
        RadiusTextView ok = findViewById(R.id.ok);
        RadiusTextView cancer = findViewById(R.id.cancel);
        tv_seconds = findViewById(R.id.tv_seconds);
        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAcceptListener.refuse();
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here; it stays open unless the listener closes it.
                onAcceptListener.onAccept();
            }
        });
        setCanceledOnTouchOutside(false);

    }

    public void shoeSeconed() {
        // Runs 15000 ms and ticks every 1000 ms. Integer division truncates the remaining time, so
        // 14980 ms shows "14秒". The timer is kept only in a local, so each call starts another,
        // independent countdown.
        CountDownTimer countDownTimer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_seconds.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // A timeout dismisses the dialog without calling refuse(), so the listener is not
                // told.
                dismiss();
            }
        };
        countDownTimer.start();
    }

    public interface OnAcceptListener {
        void onAccept();

        void refuse();
    }
}
