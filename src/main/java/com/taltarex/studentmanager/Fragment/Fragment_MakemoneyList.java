/*
 * Shows paged MakeMoneyEntity.Makemoney rows for the current token in a RecyclerView inside a
 * SwipeToLoadLayout. initView builds the list, the adapter and the listeners. A pull-down resets
 * page to 1 and a pull-up adds 1 to it, and then initDate requests that page. The reply's rows
 * come nested under getData().getList(). On a non-200 errcode a page above 1 is handed back, and
 * on a request error the page is replaced with the value that CommenUtils.endFailedLoad returns.
 * Because of this, page stays tied to the last page actually loaded.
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
import com.taltarex.studentmanager.Adapter.MakeMoneyAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.MakeMoneyBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.MakeMoneyEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广列表
 */
public class Fragment_MakemoneyList extends BaseFragment {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    MakeMoneyAdapter adapter;
    /**
     * Backing list for the adapter. It is filled in place and never reassigned.
     */
    List<MakeMoneyEntity.Makemoney> list;
    /**
     * One-based page number. The listeners change it before a request, and both failure paths may
     * lower it again.
     */
    public int page = 1;
    public String token;
    public String cid;
    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_nodata;
    }

    @Override
    protected void initView() {
        list=new ArrayList<>();
        swipe_target=(RecyclerView)findViewById(R.id.swipe_target);
        // The adapter holds this same list, so notifyDataSetChanged after addAll is enough.
        adapter = new MakeMoneyAdapter(mActivity,list);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout=(SwipeToLoadLayout)findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset first so that the callback clears the rows and re-enables load-more.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; if the request fails, the callback may lower it
                // again.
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
        // The request sends only the page and the token.
        ServerUtil.tuiguanglist(mActivity, getPage(),getToken(),new JsonOkGoCallback<MakeMoneyBean>(mActivity) {
            @Override
            public void onSuccess(Response<MakeMoneyBean> response) {
                super.onSuccess(response);
                // Stops both spinners on every successful response, before errcode is checked.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // A first page replaces the rows and re-enables load-more, which a previous
                    // short page may have disabled.
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    // The rows sit one level down under getData().getList(). A null list skips the
                    // merge and keeps the current rows.
                    if (response.body().getData().getList() != null) {
                        // A reply shorter than DEFAULT_PAGESIZE is treated as the last page. For
                        // example, 4 rows with a size of 10 stops further pull-ups.
                        if (response.body().getData().getList().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        list.addAll(response.body().getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A refused load-more gives its page back, so the next pull asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
                // The layout is hidden while no rows are held and shown once there are any.
                if (list.size() > 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<MakeMoneyBean> response) {
                super.onError(response);
                // For a request that fails outright, the layout and the current page go to
                // CommenUtils.endFailedLoad, and its return value becomes the page used by the
                // next pull.
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
            }
        });
    }

}
