/*
 * Shows a paged list of QiuzhuEntity rows for one cid with pull-to-refresh and load-more, sent
 * with a token that the host supplies through the setters. The list, adapter, decorations and
 * swipe listeners are all built in initData, and initView is left empty. Pulling down resets page
 * to 1 and pulling up advances it; both then call initDate. initDate clears the list on page 1,
 * appends each page's rows and disables load-more once a page comes back shorter than the page
 * size.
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
import com.taltarex.studentmanager.Adapter.ParentClassesQiuzhuListAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.QiuzhuBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.QiuzhuEntity;
import com.taltarex.studentmanager.Extend.SpaceItemDecoration;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Qiuzhu extends BaseFragment {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    List<QiuzhuEntity> list;
    ParentClassesQiuzhuListAdapter adapter;
    /**
     * getContext is overridden to return this field, so it returns null until setContext is
     * called, regardless of what the fragment is attached to.
     */
    public Context context;
    public int page = 1;
    public String cid;
    public String token;

    public Fragment_Qiuzhu() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_rl;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list exists before the adapter receives it, and initDate fills it and notifies the
        // adapter.
        list = new ArrayList<>();
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        adapter = new ParentClassesQiuzhuListAdapter(mActivity, list, 0);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.addItemDecoration(new SpaceItemDecoration(0, 10));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the next successful reply replaces the rows
                // instead of appending and turns load-more back on.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more advances the page before the request; a refused reply steps it back,
                // as noted below.
                page++;
                initDate();
            }
        });
    }

    public void initDate() {
        // cid and token are sent as they stand, so the host must set both before the first pull;
        // page starts at 1.
        ServerUtil.qiuzhulist(mActivity, cid, getPage(), getToken(), new JsonOkGoCallback<QiuzhuBean>(mActivity) {
            @Override
            public void onSuccess(Response<QiuzhuBean> response) {
                super.onSuccess(response);
                // Both indicators stop before the errcode check, so a refused page also ends the
                // spinner.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // A short page is taken as the last one; only a page-1 reply enables
                        // load-more again.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        // Unlike the leave list, an empty page still notifies the adapter.
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A refused load-more gives its page back, so the next pull asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    // A refused reply keeps the rows already shown and only shows the server
                    // message. Unlike the leave list, this fragment never hides the swipe layout.
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
            }

            @Override
            public void onError(Response<QiuzhuBean> response) {
                super.onError(response);
                // On a transport error, page becomes whatever endFailedLoad returns for the
                // current page and layout.
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
            }
        });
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
}
