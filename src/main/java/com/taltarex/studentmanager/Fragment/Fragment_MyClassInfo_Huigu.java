/*
 * Shows paged HuiguEntity rows for a kid and token in a RecyclerView wrapped by a
 * SwipeToLoadLayout. initView creates the list and the adapter and wires the gestures. A pull-down
 * resets page to 1 and a pull-up adds 1, and both then call initDate, which fetches that page and
 * merges the reply. getContext is overridden to return the context field, and the error toast uses
 * that field, so setContext should be called before requests are made. A first page replaces the
 * rows, and later pages append.
 */
package com.taltarex.studentmanager.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.Adapter_MyClass_Huigu;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.HuiguListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.HuiguEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 回顾列表
 */
public class Fragment_MyClassInfo_Huigu extends BaseFragment {
    /**
     * Supplied from outside through setContext. Both getContext and the error toast return or use
     * this value instead of the host activity.
     */
    public Context context;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    Adapter_MyClass_Huigu adapter;
    /**
     * Shared by the adapter and the callback, and mutated in place.
     */
    List<HuiguEntity> list;
    public String token,kid;
    public int page = 1;

/**
 * A public no-argument constructor lets the Android framework recreate the fragment, for example
 * after a configuration change.
 */
public Fragment_MyClassInfo_Huigu(){}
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

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_nodata;
    }

    @Override
    protected void initView() {
        list=new ArrayList<>();
        // The adapter is created before the RecyclerView is looked up. This order works because it
        // is attached only after the layout manager is set.
        adapter = new Adapter_MyClass_Huigu(mActivity,list);
        swipe_target=(RecyclerView)findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));//添加layoutManager
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        swipe_target.setAdapter(adapter);
        swipeToLoadLayout=(SwipeToLoadLayout)findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so that the reply is treated as a first page.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before initDate reads it, so the next page is requested.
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
        ServerUtil.huigulist(mActivity, getKid(), getPage(),getToken(),new JsonOkGoCallback<HuiguListBean>(mActivity) {
            @Override
            public void onSuccess(Response<HuiguListBean> response) {
                super.onSuccess(response);
                // Stops both spinners, whichever gesture started the request.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // Page 1 clears the old rows and re-enables load-more, which a previous short
                    // page may have disabled.
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // A reply with fewer rows than DEFAULT_PAGESIZE ends paging. For example,
                        // 6 rows against a size of 10 turns pull-up off.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Uses the context field rather than mActivity, so the message depends on
                    // setContext having been called.
                    MyToast.makeText(context, response.body().getErrmsg());

                }
                // An empty list hides the layout; any rows show it.
                if (list.size() > 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
