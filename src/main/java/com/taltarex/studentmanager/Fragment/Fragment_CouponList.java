/*
 * Lists the user's coupons filtered by a status string, page by page, in a swipe layout with
 * pull-to-refresh and load-more, plus a button that opens KechengListActivity. The host supplies
 * token and liststatus before initDate runs. Refresh sets page to 1 and load-more increments it,
 * then initDate requests that page. A successful reply replaces or appends rows. A rejected
 * load-more steps page back by one, and on a transport error page takes the value returned by
 * CommenUtils.endFailedLoad.
 */
package com.taltarex.studentmanager.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Activity.KechengListActivity;
import com.taltarex.studentmanager.Adapter.CouponListAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.CouponsListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.CouponEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class Fragment_CouponList extends BaseFragment {
    public String token;
    /**
     * Status filter sent to the server as given. It has to be set, together with token, before the
     * first request.
     */
    public String liststatus;
    public int page = 1;
    CouponListAdapter adapter;
    List<CouponEntity> list;
    private Button btn_look;
    private RecyclerView swipe_target;
    private SwipeToLoadLayout swipeToLoadLayout;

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

    public String getListstatus() {
        return liststatus;
    }

    public void setListstatus(String liststatus) {
        this.liststatus = liststatus;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_rl;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        btn_look = (Button) findViewById(R.id.btn_look);
        // The fragment itself is passed as the click listener, and widgetClick below holds the
        // btn_look case.
        btn_look.setOnClickListener(this);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        adapter = new CouponListAdapter(mActivity, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Returning to page 1 makes the callback clear the list and re-enable load-more.
                Fragment_CouponList.this.page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so a rejected or failed reply has to correct it
                // in the callbacks below.
                Fragment_CouponList.this.page++;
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

    public void initDate() {
        // Sends liststatus, page and token. A reply with any code goes to onSuccess, and a failed
        // transport goes to onError.
        ServerUtil.couponslist(mActivity, getListstatus(), getPage(), getToken(), new JsonOkGoCallback<CouponsListBean>(mActivity) {
            @Override
            public void onSuccess(Response<CouponsListBean> response) {
                super.onSuccess(response);
                // Both indicators are stopped first, so neither a refresh nor a load-more stays
                // spinning after a reply.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // Page 1 drops the old coupons and turns load-more back on after any earlier
                    // end-of-list.
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // Fewer rows than DEFAULT_PAGESIZE mark the last page. The rows are still
                        // appended, but further pull-up is switched off.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A refused load-more gives its page back, so the next pull asks for it again.
                    if (page > 1) {
                        // For example, if page 3 is refused, page goes back to 2 and the next
                        // pull-up requests 3 again. A refused page 1 stays at 1.
                        page--;
                    }
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
                // An empty list hides the whole swipe layout. While it is GONE it takes no
                // touches, so pulling to refresh is no longer possible.
                if (list.size() > 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<CouponsListBean> response) {
                super.onError(response);
                // The same layout and the current page go to CommenUtils.endFailedLoad, and its
                // return value becomes the page for the next request. The list and the visibility
                // are not touched on this path.
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Only btn_look has an action. Any other id reaches default and does nothing.
        switch (v.getId()) {
            case R.id.btn_look:
                mActivity.startActivity(new Intent(mActivity, KechengListActivity.class));
                break;
            default:
                break;
        }
    }
}
