/*
 * Shows a paged course list in a RecyclerView inside a SwipeToLoadLayout. initView builds the
 * adapter over the shared list, setListener makes refresh reset page to 1 and load-more advance
 * it, and initDate sends the current filters and page through ServerUtil and merges the reply into
 * that same list. The setters only store values, so they take effect on the next initDate call.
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
import com.taltarex.studentmanager.Adapter.Adapter_Kecheng;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.KechengListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * One paged list of courses, filtered by the values its owner sets (category id, type, extend,
 * status, keywords) before calling initDate. Pull down reloads page 1, pull up loads the next page.
 */
public class Fragment_Kecheng extends BaseFragment {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    private Adapter_Kecheng adapter;
    /**
     * The adapter holds this same list object, so it is changed in place with clear and addAll and
     * must never be reassigned.
     */
    private List<ClassesEntity> list = new ArrayList<>();

    /**
     * Sent as-is when the owner sets nothing: cid "0" and empty strings for the other filters and
     * token.
     */
    private String cid = "0";
    private String extend = "";
    private String status = "";
    private String type = "";
    private String keywords = "";
    private String token = "";
    /**
     * Page sent with the next request, 1-based; refresh sets it to 1 and each load-more adds 1
     * before sending.
     */
    private int page = 1;

    public Fragment_Kecheng() {
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_rl;
    }

    @Override
    protected void initView() {
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        adapter = new Adapter_Kecheng(mActivity, list);
        swipe_target.setAdapter(adapter);
        // setListener dereferences this field, so it must run after initView.
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
    }

    @Override
    protected void setListener() {
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loading so the success branch treats the reply as page 1 and clears
                // the list.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request so it asks for the next page; after page 1 it
                // requests 2.
                page++;
                initDate();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initDate();
    }

    /**
     * Loads the page held in page; page 1 replaces the list. The owners call this right after
     * construction, before the view exists: then nothing is sent, and initData loads once the view
     * is there.
     */
    public void initDate() {
        if (mRootView == null) {
            return;
        }
        // Arguments go in a fixed order, cid, type, extend, status, keywords, token, page, page
        // size; swapping any sends the wrong filter.
        ServerUtil.getKeChengPageData(mActivity, cid, type, extend, status, keywords, token, page,
                Constants.DEFAULT_PAGESIZE, new JsonOkGoCallback<KechengListBean>(mActivity) {
                    @Override
                    public void onSuccess(Response<KechengListBean> response) {
                        super.onSuccess(response);
                        // Both spinners stop on any reply, whatever its code, because this one
                        // callback serves refresh and load-more.
                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);
                        if (response.body().getErrcode() == 200) {
                            // Page 1 clears the old rows and turns load-more back on, which an
                            // earlier short page may have turned off.
                            if (page == 1) {
                                list.clear();
                                swipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                            if (response.body().getData() != null) {
                                // A page shorter than DEFAULT_PAGESIZE is the last one.
                                if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                                    // If the page size were 10, a reply of 7 rows disables
                                    // load-more, while exactly 10 keeps it on so one more,
                                    // possibly empty, request can follow.
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                }
                                list.addAll(response.body().getData());
                            }
                            // Notified on every success, even an empty page 1, so the view matches
                            // list after a clear.
                            adapter.notifyDataSetChanged();
                        } else {
                            MyToast.makeText(mActivity, response.body().getErrmsg());
                        }
                    }
                });
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void widgetClick(View v) {

    }
}
