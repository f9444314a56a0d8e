/*
 * Shows a paged, pull-to-refresh list of entries of kind "kanjia" for the cid set by setCid, drawn
 * by ActivityPageActivityAdapter. initView creates list, adapter and the SwipeToLoadLayout
 * listeners, and it must run before onResume because initDate's callback uses them. Refresh and
 * onResume set page to 1 and load-more raises it by one; each then calls initDate, which requests
 * that page with the stored token. The reply replaces rows on page 1, appends otherwise and turns
 * load-more off on a short page. page and list are shared between the listeners and the callback.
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
import com.taltarex.studentmanager.Adapter.ActivityPageActivityAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.JifenListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.JifenListEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Activity_kan extends BaseFragment {

    private Context context;
    /**
     * Passed unchanged to hdgetlist, so an empty string is requested until setCid is called.
     */
    private String cid = "";
    /**
     * One-based page number. It is changed before each request and may be stepped back after a
     * failed load.
     */
    private int page = 1;

    private RecyclerView swipe_target;
    private SwipeToLoadLayout swipeToLoadLayout;

    ActivityPageActivityAdapter adapter;
    List<JifenListEntity> list;

    /**
     * Returns the field set through setContext rather than the attached Context, so it is null
     * until setContext runs.
     */
    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    private String token;

    @Override
    protected void onLazyLoad() {}

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_rl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    protected void initView() {
        list = new ArrayList<>();
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        adapter = new ActivityPageActivityAdapter(mActivity,list);
        swipe_target.setAdapter(adapter);

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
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
                // Raised before the request so the callback knows which page it is handling. For
                // example, page 2 becomes 3 and its rows are added after the ones already shown.
                page = page+1;
                initDate();
            }
        });

    }

    @Override
    protected void setListener() {}

    @Override
    public void widgetClick(View v) {}

    @Override
    public void onResume() {
        super.onResume();

        // Each resume loads again from page 1, which replaces the rows instead of adding the page
        // held in page a second time.
        page = 1;
        initDate();
    }

    public void initDate(){

        // Fetched again on each load, with an empty string when no token is stored.
        token = SharedPreferenceUtils.getParam(mActivity, "token", "").toString();
        ServerUtil.hdgetlist(mActivity,"kanjia",cid,token,page, new JsonOkGoCallback<JifenListBean>(mActivity) {
            @Override
            public void onSuccess(Response<JifenListBean> response) {
                super.onSuccess(response);
                // Both indicators stop on every reply, whatever errcode and data hold.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    if (response.body().getData() != null) {

                        // Page 1 empties the rows and re-enables load-more, which an earlier short
                        // page may have disabled. The adapter is told only after the new rows are
                        // added below, in the same branch.
                        if (page == 1){
                            list.clear();
                            swipeToLoadLayout.setLoadMoreEnabled(true);
                        }

                        if (response.body().getData() != null){
                            // A page shorter than DEFAULT_PAGESIZE counts as the last. When a page
                            // has exactly that many rows, load-more stays on, and the next pull
                            // may return zero rows, which then disables it.
                            if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE){
                                swipeToLoadLayout.setLoadMoreEnabled(false);
                            }
                            list.addAll(response.body().getData());
                            adapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    // A refused load-more gives its page back, so the next pull asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
            }

            @Override
            public void onError(Response<JifenListBean> response) {
                super.onError(response);
                // page becomes the value CommenUtils.endFailedLoad returns for the failed request.
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
            }
        });

    }


}
