package com.taltarex.studentmanager.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one text of a list at a time and scrolls up to the next one every few seconds. The texts
 * are laid out one per line, with the first repeated at the end: after scrolling onto that copy
 * (position == list size) the view jumps back to line 0, so the cycle runs on without a jump back.
 */
public class ScrollTextView extends TextView {

    private static final long INTERVAL = 3000;
    private static final long DURATION = 500;

    private List<String> list = new ArrayList<>();
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getLayout() != null && list.size() > 1) {
                position++;
                ObjectAnimator animator = ObjectAnimator.ofInt(ScrollTextView.this, "scrollY",
                        getScrollY(), getLayout().getLineTop(position));
                animator.setDuration(DURATION);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (position >= list.size()) {
                            position = 0;
                            scrollTo(0, 0);
                        }
                    }
                });
                animator.start();
            }
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One line tall, but holding every text: single-line mode and ellipsizing would fold them
        // into one line, and long texts are cut at the edge rather than wrapped.
        setSingleLine(false);
        setEllipsize(null);
        setLines(1);
        setHorizontallyScrolling(true);
    }

    public void setList(List<String> list) {
        this.list = list;
        position = 0;
        List<String> lines = new ArrayList<>(list);
        if (!list.isEmpty()) {
            lines.add(list.get(0));
        }
        setText(TextUtils.join("\n", lines));
        scrollTo(0, 0);
    }

    public void startScroll() {
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    /**
     * The index of the text shown; the list size stands for the repeated first text.
     */
    public int getPosition() {
        return position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (list.size() > 1) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
