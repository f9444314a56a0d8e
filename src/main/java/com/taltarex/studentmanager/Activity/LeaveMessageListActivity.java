/*
 * Shows the leave-message list as a paged list in a RecyclerView wrapped by a SwipeToLoadLayout.
 * Pull-to-refresh sets page to 1 and load-more increments it, and both then call getList(), which
 * asks ServerUtil.liuyanlist for that page. onResume also reloads from page 1, so the list is
 * fetched again whenever the screen returns to the foreground, for example after
 * LeaveMessageActivity closes. The success callback either replaces or extends the shared list and
 * decides whether further pages may be requested.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.LeaveMessageListAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.LeaveMessageListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.LeaveMessageEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：留言列表
 */
public class LeaveMessageListActivity extends BaseActivity {
    /**
     * Single backing list shared with the adapter: getList() changes it in place and calls
     * notifyDataSetChanged(), so it must never be replaced by a new instance.
     */
    List<LeaveMessageEntity> list;
    BaseTitleLayout btll_title;
    LeaveMessageListAdapter adapter;
    /**
     * One-based number of the page requested last; refresh and onResume set it to 1, load-more
     * adds 1, and the error path replaces it with the value returned by CommenUtils.endFailedLoad.
     */
    public int page = 1;

    @Override
    protected void initView() {
        btll_title = baseFindViewById(R.id.btll_title);
        btll_title.setRightTitle("添加留言");
        list = new ArrayList<>();
        swipe_target = baseFindViewById(R.id.swipe_target);
        adapter = new LeaveMessageListAdapter(this, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout = baseFindViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again at page 1 makes the success handler clear the old rows before
                // adding the new ones.
                page = 1;
                getList();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After page 2 has loaded, a swipe up requests page 3; the rows are appended to
                // those already shown.
                page = page + 1;
                getList();
            }
        });
    }

    @Override
    protected void setListener() {
        btll_title.ll_title_back.setOnClickListener(this);
        btll_title.tx_right.setOnClickListener(this);
        swipe_target = baseFindViewById(R.id.swipe_target);

    }

    @Override
    protected void initData() {

    }

    RecyclerView swipe_target;
    private SwipeToLoadLayout swipeToLoadLayout;

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        getList();
    }

    private void getList() {
        ServerUtil.liuyanlist(this, page, new JsonOkGoCallback<LeaveMessageListBean>(this) {
            @Override
            public void onSuccess(Response<LeaveMessageListBean> response) {
                super.onSuccess(response);
                // Both indicators are stopped before errcode is checked, so a non-200 reply also
                // ends the spinner.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // A first-page reply replaces the whole list and re-enables load-more, which a
                    // short page earlier may have switched off.
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // A page with fewer rows than Constants.DEFAULT_PAGESIZE is taken as the
                        // last one, so load-more is turned off until the next refresh.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE)
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                    // The whole swipe layout is hidden when no rows remain, including when page 1
                    // returns no data.
                    if (list.size() > 0) {
                        swipeToLoadLayout.setVisibility(View.VISIBLE);
                    } else {
                        swipeToLoadLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Response<LeaveMessageListBean> response) {
                super.onError(response);
                // The helper receives the layout and the current page, and its return value
                // becomes page, so the next load-more request builds on that value.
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
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tx_right:
                // No result is read back; onResume reloads the list when this screen is shown
                // again.
                Intent intent = new Intent(this, LeaveMessageActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leavemessagelist;
    }


}
