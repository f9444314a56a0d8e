// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): frame around a scrolling child; pulling it down at its top refreshes, pulling it up at its bottom loads more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The scrolling child carries the app id swipe_target (else the middle or only child is used).
 * Optional children with ids swipe_refresh_header / swipe_load_more_footer are pinned to the top /
 * bottom and shown only while refreshing / loading more.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnabled = true;
    private View target;
    private View header;
    private View footer;
    private float downY;
    private boolean downAtTop;
    private boolean downAtBottom;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = findChild("swipe_target");
        if (target == null) target = getChildAt(getChildCount() > 1 ? 1 : 0);
        header = findChild("swipe_refresh_header");
        footer = findChild("swipe_load_more_footer");
        if (header != null) {
            ((LayoutParams) header.getLayoutParams()).gravity = Gravity.TOP;
            header.setVisibility(GONE);
        }
        if (footer != null) {
            ((LayoutParams) footer.getLayoutParams()).gravity = Gravity.BOTTOM;
            footer.setVisibility(GONE);
        }
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downAtTop = !target.canScrollVertically(-1);
            downAtBottom = !target.canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loadingMore) {
            float dy = ev.getY() - downY;
            float pull = 64 * getResources().getDisplayMetrics().density;
            if (downAtTop && dy > pull) {
                setRefreshing(true);
            } else if (downAtBottom && -dy > pull && loadMoreEnabled) {
                setLoadingMore(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** true starts a refresh and calls the listener; false ends it. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (header != null) header.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing && onRefreshListener != null) onRefreshListener.onRefresh();
    }

    /** true starts loading more and calls the listener; false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (footer != null) footer.setVisibility(loadingMore ? VISIBLE : GONE);
        if (loadingMore && onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
    }

    /** false stops pulls at the bottom from loading more. */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }
}
