/*
 * Shows the user's ZuoyeEntity rows filtered by liststatus and token in a RecyclerView inside a
 * SwipeToLoadLayout. initView builds the list, the adapter and the listeners. A pull-down resets
 * page to 1 and a pull-up adds 1, and both then call initDate, which fetches that page. The
 * callback decides the last page from the body's item_count, not from the number of rows returned.
 * On a non-200 errcode a page above 1 is handed back, and on a request error the page becomes
 * whatever CommenUtils.endFailedLoad returns. A first page replaces the rows, and later pages
 * append to them.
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
import com.taltarex.studentmanager.Adapter.MyworkListAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.ZuoyeListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.ZuoyeEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户作业列表，按状态筛选
 */
public class Fragment_MyworksList extends BaseFragment {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    MyworkListAdapter adapter;
    /**
     * Backing list for the adapter. It is cleared and filled in place and never reassigned.
     */
    List<ZuoyeEntity> list;
    /**
     * One-based page number. The listeners set it before a request, and both failure paths may
     * lower it.
     */
    public int page = 1;
    /**
     * liststatus is the filter sent with each request, and it is read on every initDate call, so
     * changing it takes effect on the next pull.
     */
    public String token,liststatus;

    public String getListstatus() {
        return liststatus;
    }

    public void setListstatus(String liststatus) {
        this.liststatus = liststatus;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected int setLayoutResouceId() {
        // This layout differs from the other lists' layouts, but it must still contain the
        // swipe_target and swipeToLoadLayout ids, because initView looks up both.
        return R.layout.activity_common_nocontont;
    }

    @Override
    protected void initView() {
        list=new ArrayList<>();
        swipe_target=(RecyclerView)findViewById(R.id.swipe_target);
        adapter = new MyworkListAdapter(mActivity,list);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout=(SwipeToLoadLayout)findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset first so that the reply replaces the current rows.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; a failed request may lower it again.
                page++;
                initDate();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void widgetClick(View v) {

    }



    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void setListener() {

    }
    public void initDate() {
        ServerUtil.zuoyelist(mActivity, getListstatus(), getPage(),getToken(),new JsonOkGoCallback<ZuoyeListBean>(mActivity) {
            @Override
            public void onSuccess(Response<ZuoyeListBean> response) {
                super.onSuccess(response);
                // Stops both spinners on any successful response, before errcode is checked.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // A first page clears old rows and re-enables load-more, in case a previous
                    // page had turned it off.
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // The last-page test uses the body's item_count rather than the size of
                        // data. For example, item_count 4 against a page size of 10 turns off
                        // pull-up, whatever data holds.
                        if (response.body().getItem_count() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        // A null data list skips this step, so the current rows stay as they were.
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A refused load-more gives its page back, so the next pull asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
                // The layout is hidden while no rows are held and shown once any exist.
                if (list.size() > 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<ZuoyeListBean> response) {
                super.onError(response);
                // For a request that fails outright, the layout and the current page go to
                // CommenUtils.endFailedLoad, and its return value becomes the page for the next
                // pull.
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
            }
        });
    }
}
