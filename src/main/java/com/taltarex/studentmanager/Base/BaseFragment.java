/*
 * Keeps one inflated view per fragment instance and runs a one-time load. That load waits until
 * the view exists, the user-visible hint is true and the fragment is resumed. onResume and
 * setUserVisibleHint both try the load through lazyLoad, so whichever condition becomes true last
 * starts it. EventBus registration is checked first, because registering a subscriber that is
 * already registered throws.
 */
package com.taltarex.studentmanager.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltarex.studentmanager.Entity.EventBusEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment 基类：第一次 onCreateView 时填充 setLayoutResouceId() 的布局到 mRootView，然后 initView、setListener、initData，
 * 再次 attach 时沿用 mRootView，页面保留所显示的内容；第一次对用户可见时调用 onLazyLoad；点击交给 widgetClick；注册 EventBus。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Host cast in onAttach; the cast throws for a host that is not a FragmentActivity.
     */
    protected FragmentActivity mActivity;
    /**
     * Inflated with attachToRoot false, so the container adds it. Later onCreateView calls return
     * this same view instead of inflating a new one.
     */
    protected View mRootView;
    /**
     * Set before onLazyLoad is called, so the load runs at most once per instance even if
     * visibility changes again.
     */
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData receives the savedInstanceState of the first creation only; later view
        // creations skip all three hooks.
        if (mRootView == null) {
            mRootView = inflater.inflate(setLayoutResouceId(), container, false);
            initView();
            setListener();
            initData(savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment may already be visible when it resumes, so resuming is one trigger for the
        // load.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set before onCreateView or while the fragment is not resumed; lazyLoad
        // then does nothing and a later call retries.
        lazyLoad();
    }

    private void lazyLoad() {
        // Example: a page that resumes while its hint is false loads nothing until
        // setUserVisibleHint(true) arrives.
        if (!lazyLoaded && mRootView != null && getUserVisibleHint() && isResumed()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the guarded register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Works only after onCreateView has built mRootView; an earlier call throws
     * NullPointerException.
     */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @Subscribe
    public void getEventBusValue(EventBusEntity event) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    protected abstract int setLayoutResouceId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void setListener();

    /**
     * Called once per instance, the first time the view exists, the hint is true and the fragment
     * is resumed.
     */
    protected abstract void onLazyLoad();

    public abstract void widgetClick(View v);
}
