/*
 * Shows a paged list of announcements in a RecyclerView wrapped in a SwipeToLoadLayout.
 * Pull-to-refresh resets page to 1 and load-more increments it. Both paths call initDate, which
 * asks the server for that page using the saved token. A first page replaces the shared list and
 * later pages are appended to it. Load-more is switched off once a page comes back short.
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
import com.taltarex.studentmanager.Adapter.NoticeListAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.NewsNoticeListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.NewsEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class SchoolNewsActivity extends BaseActivity {

    BaseTitleLayout btll_title;
    private TextView tx_title;
    private RecyclerView swipe_target;

    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * This list is handed to the adapter, so it is only ever cleared and appended to, never
     * replaced. That keeps notifyDataSetChanged showing the current data.
     */
    List<NewsEntity> list;
    NoticeListAdapter adapter;
    /**
     * One-based page number, read by initDate when the request is built.
     */
    public int page = 1;
    /**
     * Read from preferences in initView and sent with every list request.
     */
    public String token = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_noticelist;
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        swipe_target = this.baseFindViewById(R.id.swipe_target);
        adapter = new NoticeListAdapter(this, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout = this.baseFindViewById(R.id.swipeToLoadLayout);
        // A refresh restarts at page 1. initDate then sees page == 1 and clears the list before
        // adding the new results.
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
                // The page is advanced before the request. onError passes it to
                // CommenUtils.endFailedLoad and stores whatever value that returns.
                page++;
                initDate();
            }
        });
        initDate();
    }

    /**
     * Both indicators are stopped first on success, whatever errcode is returned.
     */
    public void initDate() {
        ServerUtil.xiaoqulist(this, "gonggao", token, page, new JsonOkGoCallback<NewsNoticeListBean>(this) {
            @Override
            public void onSuccess(Response<NewsNoticeListBean> response) {
                super.onSuccess(response);
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // A first page drops the old rows and re-enables load-more, which an earlier
                    // short page may have disabled.
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // A page holding fewer items than Constants.DEFAULT_PAGESIZE is taken as
                        // the last one, so load-more is turned off until the next refresh.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.makeText(SchoolNewsActivity.this, response.body().getErrmsg());
                }
                // The whole swipe layout is hidden whenever the list ends up empty. This includes
                // a first page that returned no data or an error code.
                if (list.size() > 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<NewsNoticeListBean> response) {
                super.onError(response);
                // page becomes the value returned by CommenUtils.endFailedLoad, which receives the
                // layout and the current page. The exception text is shown as a toast.
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
                MyToast.makeText(SchoolNewsActivity.this, response.getException().toString());
            }
        });
    }

    @Override
    protected void initView() {
        btll_title = this.baseFindViewById(R.id.btll_title);
        swipe_target = this.baseFindViewById(R.id.swipe_target);
        tx_title = this.baseFindViewById(R.id.tx_title);
        // The token is read once here; initDate reuses this value.
        token = SharedPreferenceUtils.getParam(this, "token", "").toString();
        tx_title.setText("校区公告");
    }

    @Override
    protected void setListener() {
        // Tapping anywhere on the title bar closes the screen, as handled in widgetClick.
        btll_title.setOnClickListener(this);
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
