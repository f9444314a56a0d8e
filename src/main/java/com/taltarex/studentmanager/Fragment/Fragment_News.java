/*
 * Shows a paged list of news rows fetched with ServerUtil.xiaoqulist, driven by the
 * pull-to-refresh and load-more gestures of a SwipeToLoadLayout. initView builds the RecyclerView
 * around one list that the adapter shares, and wires each gesture to reset or advance the page
 * counter before calling initDate. initDate's callback clears the list on page 1 and appends to it
 * otherwise, turns load-more off after a short page, and hides the swipe layout when no rows
 * remain. type and token are read on every request, so they must be set before initDate runs.
 */
package com.taltarex.studentmanager.Fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.NewsListAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.NewsNoticeListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.NewsEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class Fragment_News extends BaseFragment {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    NewsListAdapter adapter ;
    /**
     * One-based page number sent with the next request: refresh resets it to 1, load-more raises
     * it before asking, and failed loads may move it back.
     */
    public int page = 1;
    /**
     * This instance is handed to the adapter in initView and then only filled in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    List<NewsEntity> list;
    public String type;
    public String token;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_nocontont;
    }


    @Override
    protected void initView() {
        // Created before the adapter, because the adapter keeps this exact reference.
        list = new ArrayList();
        swipe_target = (RecyclerView)findViewById(R.id.swipe_target);
        adapter = new NewsListAdapter(mActivity, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the success callback clear the old rows instead of
                // appending to them.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request, so after pages 1 and 2 are loaded the next
                // pull asks for page 3.
                page++;
                initDate();
            }
        });
    }



    /**
     * Sends one asynchronous request for the current type, token and page; the callback reads page
     * again when the reply arrives, so it sees any change a later gesture made meanwhile.
     */
    public void initDate() {
        ServerUtil.xiaoqulist(mActivity,getType(),getToken(),page, new JsonOkGoCallback<NewsNoticeListBean>(mActivity) {
            @Override
            public void onSuccess(Response<NewsNoticeListBean> response) {
                super.onSuccess(response);
                // Both spinners are stopped whichever gesture started the request, and before
                // errcode is checked, so a server error leaves none running.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // Page 1 means a refresh: old rows go, and load-more is enabled again because
                    // an earlier short page may have turned it off.
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // A reply shorter than DEFAULT_PAGESIZE is the last page and disables
                        // load-more; a full page keeps it on, and if nothing follows, the next
                        // empty reply disables it.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        // When data is null the list and load-more state are left unchanged.
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On a server error the rows already shown are kept and only the message is
                    // displayed.
                    // A refused load-more gives its page back, so the next pull asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
                // Visibility follows the row count after the update, so an empty result hides the
                // whole swipe layout, refresh gesture included.
                if (list.size() > 0 ) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<NewsNoticeListBean> response) {
                super.onError(response);
                // On a network or parse failure the helper ends the load and returns the page
                // value to keep, which replaces page.
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
                // The exception's text is shown as the message.
                MyToast.makeText(mActivity, response.getException().toString());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void widgetClick(View v) {

    }
}
