/*
 * Shows a paged list of notices fetched from the server, with pull-to-refresh and load-more.
 * initData builds the list, adapter and swipe listeners, then requests the first page. Both swipe
 * gestures adjust the shared page counter before calling initDate. Its callback either replaces
 * the list (page 1) or appends to it, and decides whether more pages may be loaded. One list
 * instance is shared with the adapter, so the callback changes it in place and then notifies the
 * adapter.
 */
package com.taltarex.studentmanager.Activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.NoticeListAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.NewsNoticeListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.NewsEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity {
    BaseTitleLayout btll_title;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    /**
     * Page to request next from the server; starts at 1, is reset to 1 by refresh, and is
     * increased by load-more before each request.
     */
    public int page = 1;
    List<NewsEntity> list;
    NoticeListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_noticelist;
    }

    @Override
    protected void initView() {
        btll_title = baseFindViewById(R.id.btll_title);
        swipe_target = baseFindViewById(R.id.swipe_target);
    }

    @Override
    protected void setListener() {
        btll_title.setOnClickListener(this);
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    protected void initData() {
        // The adapter is given this same list object, so later responses must clear or add to it
        // rather than assign a new list, or the adapter would keep showing the old data.
        list = new ArrayList<>();
        swipe_target = baseFindViewById(R.id.swipe_target);
        adapter = new NoticeListAdapter(this, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout = baseFindViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced before the request is sent; if the request fails,
                // onError replaces page with what CommenUtils.endFailedLoad returns for the layout
                // and the failed page.
                page++;
                initDate();
            }
        });
        initDate();
    }

    public void initDate() {
        ServerUtil.tongzhi(this, page, new JsonOkGoCallback<NewsNoticeListBean>(this) {
            @Override
            public void onSuccess(Response<NewsNoticeListBean> response) {
                super.onSuccess(response);
                // Both indicators are stopped whatever the errcode, so a non-200 reply ends the
                // spinner but leaves the list and page counter untouched.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // A first-page result replaces everything shown, and load-more is switched
                    // back on in case an earlier short page had turned it off.
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // A page shorter than Constants.DEFAULT_PAGESIZE is taken as the last one:
                        // a full page keeps load-more enabled, while a short page disables it so
                        // no further page is requested. A null data field adds nothing and leaves
                        // load-more as it was.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                    // With no notices at all the whole swipe layout is hidden, and it becomes
                    // visible again once a later response fills the list.
                    if (list.size() > 0) {
                        swipeToLoadLayout.setVisibility(View.VISIBLE);
                    } else {
                        swipeToLoadLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response<NewsNoticeListBean> response) {
                super.onError(response);
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
                MyToast.makeText(NoticeListActivity.this, response.getException().toString());
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btll_title:
                finish();
                break;
        }
    }
}
