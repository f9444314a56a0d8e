/*
 * Shows a paged list of evaluations for the item identified by kid, inside a swipe layout that
 * supports pull-to-refresh and pull-up load-more. The host fills token and kid through the
 * setters. initView builds the list, the adapter and the listeners. Refresh sets page to 1 and
 * load-more increments it, and both then call initDate. Its success callback replaces the rows on
 * page 1, appends them on later pages, and turns load-more off once a short page arrives.
 */
package com.taltarex.studentmanager.Fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Activity.ClassesInfoActivity;
import com.taltarex.studentmanager.Activity.KechengInfoActivity;
import com.taltarex.studentmanager.Adapter.KeChengPjAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.EvaluateListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.EvaluateEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class Fragment_ClassInfo_Pinjia extends BaseFragment {
    /**
     * initDate reads token and kid through the getters at the moment it runs, so the host has to
     * set them before the first request.
     */
    public String token;
    /**
     * One-based page number shared by the listeners and the reply callback. The callback reads it
     * when the reply arrives to choose between replacing and appending.
     */
    public int page = 1;
    public String kid;
    KeChengPjAdapter adapter;
    /**
     * The adapter receives this instance in initView. It is only cleared or appended to, never
     * reassigned, so notifyDataSetChanged is enough to redraw.
     */
    List<EvaluateEntity> pjList;
    private RecyclerView swipe_target;
    private SwipeToLoadLayout swipeToLoadLayout;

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

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_nodata;
    }

    @Override
    protected void initView() {
        pjList = new ArrayList<>();
        adapter = new KeChengPjAdapter(mActivity, pjList);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        // The fragment adapts to two hosts. In KechengInfoActivity it makes the host's img_form
        // visible, and in ClassesInfoActivity it registers its root view with the host's pager for
        // position 1.
        FragmentActivity activity = getActivity();
        if (activity instanceof KechengInfoActivity) {
            ((KechengInfoActivity) activity).img_form.setVisibility(View.VISIBLE);
        }
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 makes the callback clear the old rows and re-enable
                // load-more.
                Fragment_ClassInfo_Pinjia.this.page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request, so page 1 becomes 2 and the reply is
                // appended after the first page's rows.
                Fragment_ClassInfo_Pinjia.this.page++;
                initDate();
            }
        });
        if (activity instanceof ClassesInfoActivity) {
            ((ClassesInfoActivity) activity).view_pager.setObjectForPosition(mRootView, 1);
        }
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

    /**
     * Uses pjList, adapter and swipeToLoadLayout, which initView creates, so it must not run
     * before the view is built. The request carries kid, token, the current page and
     * DEFAULT_PAGESIZE.
     */
    public void initDate() {
        ServerUtil.pingjialist(mActivity, getKid(), getToken(), getPage(),
                Constants.DEFAULT_PAGESIZE, new JsonOkGoCallback<EvaluateListBean>(mActivity) {
                    @Override
                    public void onSuccess(Response<EvaluateListBean> response) {
                        super.onSuccess(response);
                        // Both indicators stop on every successful reply, whichever gesture
                        // started the request.
                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);
                        if (response.body().getErrcode() == 200) {
                            // On page 1 the old rows are dropped and load-more is switched back
                            // on, undoing a disable left by an earlier short page.
                            if (page == 1) {
                                pjList.clear();
                                swipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                            if (response.body().getData() != null) {
                                // A reply shorter than DEFAULT_PAGESIZE counts as the last page.
                                // After a full first page, a second reply with fewer rows is
                                // appended and further pull-up is disabled.
                                if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false);
                                }
                                pjList.addAll(response.body().getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            MyToast.makeText(mActivity, response.body().getErrmsg());
                        }
                        // Visibility follows the list, not the reply code. While the layout is
                        // GONE it receives no touches, so pull-to-refresh is unavailable and only
                        // another initDate call can load rows.
                        if (pjList.size() > 0) {
                            swipeToLoadLayout.setVisibility(View.VISIBLE);
                        } else {
                            swipeToLoadLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
