/*
 * Fragment base that signals each time it is shown, through one hook, onSupportVisible. The hook
 * covers three routes: resuming while visible, the user-visible hint turning true while resumed,
 * and being shown again after hide().
 */
package com.taltarex.studentmanager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment 基类：_mActivity 是宿主页面；每次对用户可见时调用 onSupportVisible。
 */
public class BasicFragment extends Fragment {

    /**
     * Host activity cast in onAttach; the cast throws for a host that is not a FragmentActivity.
     */
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks are needed, because a resumed fragment can still have a false hint or be
        // hidden.
        if (getUserVisibleHint() && !isHidden()) {
            onSupportVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed stops a hint that arrives before the fragment runs from firing early; onResume
        // fires later instead.
        if (isVisibleToUser && isResumed()) {
            onSupportVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only for hide and show transactions, so the isResumed check stops
        // firing while paused.
        if (!hidden && isResumed()) {
            onSupportVisible();
        }
    }

    /**
     * Called on every resume while visible, as well as on hint and show changes, so work placed
     * here can repeat.
     */
    public void onSupportVisible() {
    }
}
