package com.taltarex.studentmanager.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltarex.studentmanager.R;

/**
 * An audio marker laid over a corrected page. It takes the touches that start on it and reports
 * a tap, a touch that moved less than the touch slop, to its xClickListener.
 */
public class FreeLayout extends FrameLayout {

    private xClickListener xClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;

    public interface xClickListener {
        void onClick(View v);
    }

    public FreeLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon_audio_voice);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setxClickListener(xClickListener xClickListener) {
        this.xClickListener = xClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (xClickListener != null && Math.abs(event.getRawX() - downX) < touchSlop
                        && Math.abs(event.getRawY() - downY) < touchSlop) {
                    xClickListener.onClick(this);
                }
                break;
        }
        return true;
    }
}
