// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): RecyclerView that refreshes when pulled down at its top and loads more when scrolled to its end.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {
    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean downAtTop;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * This only clears the flag. This stub draws no refresh header or load-more footer, while the
     * library shows and hides them around these calls.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked before the list handles the release, so a refresh pull does not also load more.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downAtTop = !canScrollVertically(-1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downAtTop && !refreshing && !loadingMore
                && loadingListener != null && ev.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            loadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1) && !refreshing && !loadingMore
                && loadingListener != null) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
