// Stand-in for willy SimpleRatingBar (com.willy.ratingbar): the rating bar used from layouts.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {
    private OnRatingChangeListener mListener;

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onRatingChanged(float rating) {
        if (mListener != null) {
            mListener.onRatingChange(this, rating);
        }
    }
}
