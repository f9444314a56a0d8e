/*
 * Splash screen: shows a fixed image, waits one second, then zooms it from 1.0 to 1.13 times over
 * two seconds. When the zoom ends it opens IndexActivity and finishes itself. It sets up no
 * listeners and loads no data.
 */
package com.taltarex.studentmanager.Activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EntryActivity extends BaseActivity {

    ImageView mSplashImage;
    /**
     * In milliseconds, as AnimatorSet.setDuration expects.
     */
    private static final int ANIMATION_TIME = 2000;
    /**
     * Final scale factor, a 13% enlargement from the starting 1.0.
     */
    private static final float SCALE_END = 1.13F;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        mSplashImage = baseFindViewById(R.id.img);
        mSplashImage.setImageResource(R.drawable.icon_page1);
        // The timer emits once after one second; observeOn moves the callback to the main thread
        // because startAnim changes views and starts animators.
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        startAnim();
                    }
                });
    }

    @Override
    protected void initData() {

    }

    private void startAnim() {
        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(mSplashImage, "scaleX", 1.0f, SCALE_END);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(mSplashImage, "scaleY", 1.0f, SCALE_END);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        // play().with() runs the X and Y scales together, so the image grows evenly in both
        // directions.
        mAnimatorSet.setDuration(ANIMATION_TIME).play(mAnimatorScaleX).with(mAnimatorScaleY);

        mAnimatorSet.start();

        // Added after start, but the set still reports its end two seconds later, so the listener
        // fires.
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startActivity(new Intent(EntryActivity.this,
                        IndexActivity.class));
                // Finishing removes the splash from the back stack, so Back from IndexActivity
                // does not return here.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry;
    }
}
