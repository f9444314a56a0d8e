// Stand-in for xl ratingbar (com.xl.ratingbar): a row of five stars, partly filled by the rating; a touch picks a whole number of stars.
// It draws and takes touches as the willy rating bar stand-in does, and reports through its own listener type.
package com.xl.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import com.willy.ratingbar.BaseRatingBar;

public class MyRatingBar extends BaseRatingBar {
    private OnRatingChangeListener mListener;

    public MyRatingBar(Context context) {
        super(context);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        setRating(star);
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

    public interface OnRatingChangeListener {
        void onRatingChange(MyRatingBar ratingBar, float ratingCount);
    }
}
