/*
 * Lists the user's course entries of one type, page by page, in a swipe layout with
 * pull-to-refresh and load-more. The host sets token and type through the setters, and initView
 * builds the list, the adapter and the listeners before any load. Refresh sets page to 1 and
 * load-more increments it before calling initDate. The success callback replaces the list on page
 * 1, appends rows on later pages, and stops load-more after a short page.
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
import com.taltarex.studentmanager.Adapter.MyClassListAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.UserKechengBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.UserKechengEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class Fragment_KechengInfo extends BaseFragment {
    /**
     * One-based page shared by the listeners and the reply callback. The callback checks it when
     * the reply arrives, not when the request was sent.
     */
    public int page = 1;
    MyClassListAdapter adapter;
    List<UserKechengEntity> list;
    private RecyclerView swipe_target;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Both go to the server on every initDate call, so the host sets them before the first
     * refresh.
     */
    private String token, type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_nodata;
    }

    @Override
    protected void initView() {
        // The adapter holds this same list. It is only cleared or appended to, so
        // notifyDataSetChanged redraws the current rows.
        list = new ArrayList<>();
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        adapter = new MyClassListAdapter(mActivity, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes the callback clear the list and
                // re-enable load-more.
                Fragment_KechengInfo.this.page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page moves forward before the request. For example, from 2 to 3, and the
                // rows of page 3 are appended.
                Fragment_KechengInfo.this.page++;
                initDate();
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

    public void initDate() {
        // The page is sent as text built by concatenation, so page 3 is sent as "3".
        ServerUtil.userKechenglist(mActivity, getType(), page + "", getToken(),
                new JsonOkGoCallback<UserKechengBean>(mActivity) {
                    @Override
                    public void onSuccess(Response<UserKechengBean> response) {
                        super.onSuccess(response);
                        // Both indicators are turned off on each successful reply, whichever
                        // gesture started it.
                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);
                        if (response.body().getErrcode() == 200) {
                            // Page 1 discards the previous rows and turns load-more back on after
                            // any earlier end-of-list.
                            if (page == 1) {
                                list.clear();
                                swipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                            if (response.body().getData() != null) {
                                // A reply shorter than DEFAULT_PAGESIZE is treated as the final
                                // page. Its rows are added, but pull-up is disabled from then on.
                                if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                }
                                list.addAll(response.body().getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A code other than 200 only shows the server's message. The rows and
                            // the page counter stay as they were.
                            MyToast.makeText(mActivity, response.body().getErrmsg());
                        }
                        // With no rows the swipe layout goes GONE, and a GONE view takes no
                        // touches, so pull-to-refresh stops until initDate is called again.
                        if (list.size() > 0) {
                            swipeToLoadLayout.setVisibility(View.VISIBLE);
                        } else {
                            swipeToLoadLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
