/*
 * Lists video files page by page in a swipe layout with pull-to-refresh and load-more, and opens
 * VideoPlayActivity for a tapped row. initView connects a quick adapter to the shared list and
 * registers the item-click, refresh and load-more listeners. Refresh sets page to 1 and load-more
 * increments it, and both then call initDate. The request carries only the page number. The
 * success callback replaces the list on page 1, appends later pages, and turns load-more off once
 * a short page arrives.
 */
package com.taltarex.studentmanager.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Activity.VideoPlayActivity;
import com.taltarex.studentmanager.Adapter.LiveClassAdapter_Shiping;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.GetlbFilesSupBean;
import com.taltarex.studentmanager.Entity.getlbfilesBean;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class Fragment_KechengInfo_shipin extends BaseFragment {
    /**
     * One-based page changed by the listeners and read by initDate and its callback. The callback
     * checks it at reply time to decide between clearing and appending.
     */
    public int page = 1;
    LiveClassAdapter_Shiping adapter;
    /**
     * One instance serves as the adapter's data and as the lookup for taps, so indexes from the
     * adapter match entries here.
     */
    List<getlbfilesBean> list;
    private RecyclerView swipe_target;
    private SwipeToLoadLayout swipeToLoadLayout;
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
        list = new ArrayList<>();
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        // The adapter gets the row layout item_live_class and the list instance that the click
        // listener and the callback also use.
        adapter = new LiveClassAdapter_Shiping(R.layout.item_live_class, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the fragment's own list, which is the adapter's data, so the
                // tapped row and the chosen entity always match.
                getlbfilesBean entity = Fragment_KechengInfo_shipin.this.list.get(position);
                Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                // The whole bean is sent as an extra under the key "vedio", so the receiving
                // activity has to read that exact key.
                intent.putExtra("vedio", entity);
                mActivity.startActivity(intent);
            }
        });
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Returning to page 1 makes the callback drop old rows and re-enable load-more.
                Fragment_KechengInfo_shipin.this.page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request. For example, page 2 becomes 3, and its
                // reply is appended.
                Fragment_KechengInfo_shipin.this.page++;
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
        // Only the page goes into the request, as a string built by concatenation, so page 2 is
        // sent as "2".
        ServerUtil.getlbfiles(mActivity, page + "",
                new JsonOkGoCallback<GetlbFilesSupBean>(mActivity) {
                    @Override
                    public void onSuccess(Response<GetlbFilesSupBean> response) {
                        super.onSuccess(response);
                        // Both indicators stop on every successful reply, whichever gesture
                        // started the request.
                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);
                        if (response.body().getErrcode() == 200) {
                            // Page 1 clears the list and switches load-more back on after an
                            // earlier end-of-list.
                            if (page == 1) {
                                list.clear();
                                swipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                            if (response.body().getData() != null) {
                                // A reply with fewer rows than DEFAULT_PAGESIZE is taken as the
                                // last page. Its rows are appended, then further pull-up is
                                // disabled.
                                if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                }
                                list.addAll(response.body().getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any code other than 200 only shows the server's message. The rows
                            // and page stay unchanged.
                            MyToast.makeText(mActivity, response.body().getErrmsg());
                        }
                        // Visibility depends on the list size alone. When the layout is GONE it
                        // receives no touches, so only a new initDate call can fill it again.
                        if (list.size() > 0) {
                            swipeToLoadLayout.setVisibility(View.VISIBLE);
                        } else {
                            swipeToLoadLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
