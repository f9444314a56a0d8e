/*
 * Shows the user's points total and a paged list of points records, with pull-to-refresh and
 * load-more. The page field is shared by both gestures and initData: refresh resets it to 1,
 * load-more increments it, and initData requests that page. A page-1 result replaces the list,
 * while later pages are appended.
 */
package com.taltarex.studentmanager.Activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.IntegralAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.PointsBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.PointsEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseActivity {


    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    IntegralAdapter adapter;
    List<PointsEntity.Points> list;

    BaseTitleLayout btll_title;
    private TextView tx_coupon;
    /**
     * Page numbers start at 1. The value is kept even when a request fails, except where onError
     * replaces it.
     */
    public int page = 1;

    @Override
    protected void initView() {
        swipe_target = baseFindViewById(R.id.swipe_target);
        tx_coupon = baseFindViewById(R.id.tx_coupon);
        btll_title = baseFindViewById(R.id.btll_title);

        list = new ArrayList<>();
        adapter = new IntegralAdapter(this, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        swipeToLoadLayout = baseFindViewById(R.id.swipeToLoadLayout);



        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1; the list itself is cleared only when the
                // response arrives.
                page = 1;
                initData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is increased before the request. A failed load relies on onError to set
                // it back through endFailedLoad.
                page++;
                initData();
            }
        });
    }

    @Override
    protected void setListener() {
        btll_title.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ServerUtil.pointslist(this, page, new JsonOkGoCallback<PointsBean>(this) {
            @Override
            public void onSuccess(Response<PointsBean> response) {
                super.onSuccess(response);
                // Both indicators stop before errcode is checked, so the spinner ends even when
                // the server reports an error.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    tx_coupon.setText(response.body().getData().getAllpoints());
                    if (page == 1) {
                        list.clear();
                        // Page 1 re-enables load-more, which an earlier short page may have turned
                        // off.
                        swipeToLoadLayout.setLoadMoreEnabled(true);

                    }
                    if (response.body().getData().getList() != null) {
                        // A page shorter than DEFAULT_PAGESIZE is taken as the last one. With a
                        // page size of 10, a page of 7 items disables load-more, while a full 10
                        // leaves it on.
                        if (response.body().getData().getList().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        list.addAll(response.body().getData().getList());
                        adapter.notifyDataSetChanged();
                    }

                    // With no records at all, the whole swipe layout is hidden instead of showing
                    // an empty list.
                    if (list.size() > 0) {
                        swipeToLoadLayout.setVisibility(View.VISIBLE);
                    } else {
                        swipeToLoadLayout.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onError(Response<PointsBean> response) {
                super.onError(response);
                // page is replaced by whatever endFailedLoad returns for the current layout and
                // page.
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
            }
        });
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The whole title layout is the click target, so tapping anywhere on it closes the
            // screen.
            case R.id.btll_title:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }
}
