/*
 * Loads pages of KeshiEntity rows for a cid and token and displays them in a RecyclerView inside a
 * SwipeToLoadLayout. initView creates the list and passes it, with the current type, to
 * KeshiAdapter. It then wires a pull-down that resets page to 1 and a pull-up that adds 1 to page,
 * and both call initDate. initDate sends Constants.DEFAULT_PAGESIZE as the page size and uses the
 * same constant to detect the last page. A first page replaces the rows, and later pages append to
 * them.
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
import com.taltarex.studentmanager.Adapter.KeshiAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.KeShiListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.KeshiEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 课时列表
 */
public class Fragment_Keshi extends BaseFragment {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    KeshiAdapter adapter;
    /**
     * Shared by the adapter and the request callback. It is mutated in place and never reassigned.
     */
    List<KeshiEntity> keshiList;
    /**
     * One-based. The listeners change it before each request, and the callback compares it with 1
     * to decide between replacing and appending.
     */
    public int page = 1;
    public String token;
    public String cid;
    /**
     * Read only once, when initView builds the adapter. Setting it after initView does not reach
     * the existing adapter.
     */
    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_nodata;
    }

    @Override
    protected void initView() {
        keshiList=new ArrayList<>();
        swipe_target=(RecyclerView)findViewById(R.id.swipe_target);
        // type is captured here, so setType must be called before the view is created for the
        // adapter to see it.
        adapter = new KeshiAdapter(mActivity,keshiList,getType());
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout=(SwipeToLoadLayout)findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so that the reply replaces the old rows.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before initDate reads it, so page 2 follows page 1.
                page++;
                initDate();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void setListener() {

    }
    public void initDate() {
        // The page size sent here is the same constant the callback uses as the last-page
        // threshold, so the two stay in step.
        ServerUtil.ksgetlist(mActivity, cid, getPage(),Constants.DEFAULT_PAGESIZE,token,new JsonOkGoCallback<KeShiListBean>(mActivity) {
            @Override
            public void onSuccess(Response<KeShiListBean> response) {
                super.onSuccess(response);
                // Stops both spinners, whichever gesture started the request.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // On page 1 the old rows are cleared and load-more is re-enabled, in case a
                    // previous short page had disabled it.
                    if (page == 1) {
                        keshiList.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // Fewer rows than the page size means no more pages. For example, 3 rows
                        // against a size of 10 turns off pull-up.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        keshiList.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-200 errcode shows errmsg and leaves the rows unchanged.
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
                // An empty list hides the whole layout; any rows make it visible.
                if (keshiList.size() > 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
