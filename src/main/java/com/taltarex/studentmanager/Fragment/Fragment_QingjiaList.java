/*
 * Shows a paged list of LeaveEntity rows with pull-to-refresh and load-more, filtered by a status
 * string and sent with a token that the host supplies through the setters. Pulling down resets
 * page to 1 and pulling up advances it; both then call initDate. On a page-1 reply initDate clears
 * the list, and it appends each non-empty page and turns load-more off once a page comes back
 * short. The swipe layout is hidden whenever the list ends up empty.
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
import com.taltarex.studentmanager.Adapter.LeaveListAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.LeaveListBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.LeaveEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class Fragment_QingjiaList extends BaseFragment {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    LeaveListAdapter adapter;
    List<LeaveEntity> list;

    /**
     * Request inputs. liststatus and token stay null until the host sets them, and initDate passes
     * them to qingjialist unchanged.
     */
    public String liststatus;
    public int page = 1;
    public String token;

    public Fragment_QingjiaList() {
    }

    public String getListstatus() {
        return liststatus;
    }

    public void setListstatus(String liststatus) {
        this.liststatus = liststatus;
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

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_nodata;
    }

    @Override
    protected void initView() {
        // list is created before the adapter that receives it; initDate fills it and then notifies
        // the adapter.
        list = new ArrayList<>();
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        adapter = new LeaveListAdapter(mActivity, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes initDate clear the old rows and enable
                // load-more again.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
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

    /**
     * Within this class only the two swipe listeners call initDate, so the first page loads only
     * when the host or a pull asks for it.
     */
    public void initDate() {
        ServerUtil.qingjialist(mActivity, getListstatus(), getPage(), getToken(), new JsonOkGoCallback<LeaveListBean>(mActivity) {
            @Override
            public void onSuccess(Response<LeaveListBean> response) {
                super.onSuccess(response);
                // Both indicators stop on every reply, whichever gesture started the request and
                // whatever the errcode.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // A page shorter than DEFAULT_PAGESIZE is taken as the last one. A full
                        // page keeps load-more on, so when the rows end exactly on a page
                        // boundary, one more empty page is fetched before paging stops.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        if (response.body().getData().size() > 0) {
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
                // After a refresh that returns zero rows, the whole swipe layout is hidden. Any
                // rows, including ones kept after a refused page, keep it visible.
                if (list.size() > 0)
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                else
                    swipeToLoadLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Response<LeaveListBean> response) {
                super.onError(response);
                // On a transport error, page becomes whatever endFailedLoad returns for the
                // current page and layout.
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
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
