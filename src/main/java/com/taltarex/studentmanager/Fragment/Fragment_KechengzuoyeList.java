/*
 * Shows a paged list of ZuoyeEntity rows for the current kid and token inside a SwipeToLoadLayout
 * that wraps a RecyclerView. initView builds the shared list, the adapter and the two gesture
 * listeners. A pull-down sets page to 1 and a pull-up adds 1, and both then call initDate, which
 * requests that page and merges the reply into the list. kid and token must be set, and initView
 * must have run, before initDate is called, because the callback uses swipeToLoadLayout, list and
 * adapter.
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
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程作业列表
 */
public class Fragment_KechengzuoyeList extends BaseFragment {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    MyworkListAdapter adapter;
    /**
     * Backing list for the adapter. It is cleared and refilled in place and never replaced, so the
     * adapter always reads the current rows.
     */
    List<ZuoyeEntity> list;
    /**
     * One-based page number sent with each request. Refresh resets it to 1, and load-more raises
     * it before the request is sent.
     */
    public int page = 1;
    public String token,kid;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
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
        return R.layout.activity_common_nodata;
    }

    @Override
    protected void initView() {
        list=new ArrayList<>();
        swipe_target=(RecyclerView)findViewById(R.id.swipe_target);
        // The adapter gets the same list object that initDate later fills, so notifyDataSetChanged
        // is enough to redraw it.
        adapter = new MyworkListAdapter(mActivity,list);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout=(SwipeToLoadLayout)findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so that the callback treats the reply as a first page.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before initDate reads it, so after page 1 a pull-up requests page 2.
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
        ServerUtil.kechengzuoyelist(mActivity, getKid(), getPage(),getToken(),new JsonOkGoCallback<ZuoyeListBean>(mActivity) {
            @Override
            public void onSuccess(Response<ZuoyeListBean> response) {
                super.onSuccess(response);
                // Both spinners are stopped here, whichever gesture started the request.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // A first page drops the old rows and turns load-more back on, because an
                    // earlier short page may have turned it off.
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // A reply shorter than Constants.DEFAULT_PAGESIZE is taken as the last
                        // page. For example, with a size of 10, a reply of 7 rows disables further
                        // pull-ups.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Any errcode other than 200 only shows the server's errmsg and leaves the
                    // rows unchanged.
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
                // The whole layout is hidden while the list is empty, for example after an empty
                // first page, and shown again once any rows exist.
                if (list.size() > 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
