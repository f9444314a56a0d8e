/*
 * Lists notices from the same xiaoqulist endpoint as the news screen, selected by type and token,
 * in a RecyclerView inside a SwipeToLoadLayout. initView connects pull-to-refresh to a reload from
 * page 1 and load-more to the next page, and both go through initDate. Its callback rebuilds or
 * extends the shared list, disables load-more once a reply is shorter than DEFAULT_PAGESIZE, and
 * shows the swipe layout only while rows exist. type and token have to be set before the first
 * request.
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
import com.taltarex.studentmanager.Adapter.NoticeListAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.NewsNoticeListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.NewsEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Notice extends BaseFragment {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    NoticeListAdapter adapter ;
    /**
     * Current one-based page; gestures set it before initDate, and failed loads can lower it
     * again.
     */
    public int page = 1;
    /**
     * Shared by reference with the adapter, so rows are changed in place and the adapter is then
     * notified.
     */
    List<NewsEntity> list;
    public String type;
    public String token;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected int setLayoutResouceId() {
        // A different layout from the news list, but it must still contain the swipe_target and
        // swipeToLoadLayout ids looked up in initView.
        return R.layout.activity_common_nodata;
    }


    @Override
    protected void initView() {
        // Must exist before the adapter is built, since the adapter receives this reference.
        list = new ArrayList();
        swipe_target = (RecyclerView)findViewById(R.id.swipe_target);
        adapter = new NoticeListAdapter(mActivity, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 tells the callback to replace rows rather than append.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented first, so the request asks for the page after the last one loaded.
                page++;
                initDate();
            }
        });
    }



    /**
     * Request parameters are read when the call is made, while page is read again inside the
     * callback when the reply arrives.
     */
    public void initDate() {
        ServerUtil.xiaoqulist(mActivity,getType(),getToken(),page, new JsonOkGoCallback<NewsNoticeListBean>(mActivity) {
            @Override
            public void onSuccess(Response<NewsNoticeListBean> response) {
                super.onSuccess(response);
                // Spinners stop for every reply, error or not, so neither gesture stays stuck.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // A refresh clears the list and lets load-more work again after an earlier
                    // last page.
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // For example, a first page one row short of DEFAULT_PAGESIZE fills the
                        // list and turns load-more off at once.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The existing rows stay when errcode is not 200.
                    // A refused load-more gives its page back, so the next pull asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
                // Checked after every reply, so an empty first page or an empty list after an
                // error hides the layout.
                if (list.size() > 0 ) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<NewsNoticeListBean> response) {
                super.onError(response);
                // The helper stops loading and returns the page to continue from; unlike the news
                // list, no message is shown here.
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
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
}
