/*
 * Paged list of items whose kind comes from the "type" intent extra, loaded through
 * ServerUtil.xiaoqulist with the stored token and the current page. Pull-to-refresh resets page to
 * 1, and load-more increments it; both then call initDate. The initDate callback replaces the list
 * when page is 1 and appends otherwise, then notifies NewsListAdapter. Load-more turns off once a
 * page returns fewer than Constants.DEFAULT_PAGESIZE items and turns back on with the next page-1
 * load.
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
import com.taltarex.studentmanager.Adapter.NewsListAdapter;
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

public class NewsListActivity extends BaseActivity {

    BaseTitleLayout btll_title;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    /**
     * One-based page number shared by both listeners and the request callback.
     */
    public int page = 1;
    public String type = "";
    public String token = "";
    List<NewsEntity> list;
    NewsListAdapter adapter;
    private TextView tx_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_noticelist;
    }

    @Override
    protected void setListener() {
        // A click anywhere on the title layout closes the screen through widgetClick.
        btll_title.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        btll_title = baseFindViewById(R.id.btll_title);
        swipe_target = baseFindViewById(R.id.swipe_target);
        tx_title = baseFindViewById(R.id.tx_title);
        // The "type" extra must be present, because endsWith is called on it next.
        type = getIntentExtra().getString("type");
        token = SharedPreferenceUtils.getParam(this,"token","").toString();
        // A type ending in "news" gets the first title; any other value gets the second.
        if (type.endsWith("news")){
            tx_title.setText("校区新闻");
        }else {
            tx_title.setText("校区公告");
        }

    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        swipe_target = baseFindViewById(R.id.swipe_target);
        adapter = new NewsListAdapter(NewsListActivity.this, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        swipe_target.setAdapter(adapter);

        swipe_target.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        ////下拉刷新
        swipeToLoadLayout = baseFindViewById(R.id.swipeToLoadLayout);

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so the success callback clears the list before
                // adding results.
                page = 1;
                initDate();
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request. If the request fails, onError hands it to
                // CommenUtils.endFailedLoad and uses the returned value as the new page.
                page++;
                initDate();
            }
        });
        initDate();
    }
    public void initDate() {
        ServerUtil.xiaoqulist(this, type, token, page, new JsonOkGoCallback<NewsNoticeListBean>(NewsListActivity.this) {
            @Override
            public void onSuccess(Response<NewsNoticeListBean> response) {
                super.onSuccess(response);
                // Both loading indicators stop on every success response, whatever its errcode.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode()==200) {
                    // A page-1 result replaces the old rows and re-enables load-more after an
                    // earlier short page had turned it off.
                    if (page == 1){
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                        if (response.body().getData()!=null){
                            // A page shorter than DEFAULT_PAGESIZE is taken as the last one, so
                            // load-more is switched off while its items are still appended.
                            if (response.body().getData().size()<Constants.DEFAULT_PAGESIZE){
                                swipeToLoadLayout.setLoadMoreEnabled(false);
                            }
                            list.addAll(response.body().getData());
                            NewsListActivity.this.adapter.notifyDataSetChanged();
                        }
                } else {
                    // Non-200 codes leave the list unchanged and show the server's errmsg.
                    MyToast.makeText(NewsListActivity.this,response.body().getErrmsg());
                }
                // An empty list hides the whole swipe layout, and its pull-to-refresh with it.
                if (list.size() > 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<NewsNoticeListBean> response) {
                super.onError(response);
                // The page number from endFailedLoad replaces page, so the next load-more does not
                // simply continue from the failed increment.
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
                MyToast.makeText(NewsListActivity.this,response.getException().toString());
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
            // The title layout's id is the one wired in setListener, so a click on it closes the
            // screen.
            case R.id.btll_title:
                finish();
                break;
        }
    }
}
