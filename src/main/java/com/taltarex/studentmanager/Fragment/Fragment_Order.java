/*
 * Shows a paged order list for one liststatus, fetched with ServerUtil.orderlist, and reloads it
 * from page 1 when an EventBus event addressed to it arrives. initView creates the shared list and
 * adapter and wires refresh and load-more on the SwipeToLoadLayout to adjust page and call
 * initDate. The callback replaces or extends the list, disables load-more after a short page, and
 * shows the swipe layout only while rows exist. liststatus has to be set before initView, because
 * the adapter is built with it, and token has to be set before a request.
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
import com.taltarex.studentmanager.Adapter.OrderListAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.OrderBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.OrderEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_Order extends BaseFragment {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    OrderListAdapter adapter ;
    public int page = 1;
    public String token;
    List<OrderEntity> list;
    public String liststatus;
    /**
     * Holds whatever context is passed to setContext; getContext returns this field, not the host
     * activity, so it is null until setContext is called.
     */
    private Context context;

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
        return R.layout.activity_common_nodata;
    }


    @Override
    protected void initView() {
        list = new ArrayList();
        swipe_target = (RecyclerView)findViewById(R.id.swipe_target);
        // liststatus is passed to the adapter once here, so changing it later affects requests but
        // not this adapter.
        adapter = new OrderListAdapter(mActivity, list, liststatus);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback clear old orders instead of appending.
                page = 1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; after pages 1 and 2 the next pull asks for page 3.
                page++;
                initDate();
            }
        });
    }



    public void initDate() {
        // Parameters are read through getters at call time; the reply is handled asynchronously
        // below.
        ServerUtil.orderlist(mActivity,getListstatus(),getPage(),getToken(), new JsonOkGoCallback<OrderBean>(mActivity) {
            @Override
            public void onSuccess(Response<OrderBean> response) {
                super.onSuccess(response);
                // Both spinners stop on every reply, before errcode is examined.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // A refresh empties the list and enables load-more again, since a previous
                    // short page may have disabled it.
                    if (page == 1) {
                        list.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // Fewer rows than DEFAULT_PAGESIZE marks the final page; a full page
                        // leaves load-more on.
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On a non-200 errcode only the server message is shown; rows and page keep
                    // their values.
                    MyToast.makeText(mActivity, response.body().getErrmsg());
                }
                // Evaluated after every reply, so no orders means the swipe layout is hidden.
                if (list.size() > 0 ) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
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

    /**
     * EventBus handler: acts only on entities whose activity name is exactly "Fragment_Order". The
     * value is cast to String, so any other type fails, and only "0" or "1" trigger a reload.
     */
    @Override
    @Subscribe
    public void getEventBusValue(EventBusEntity entity) {
        if (entity.getActivityName().equals("Fragment_Order")) {
            String value = (String) entity.getValue();
            if(value.equals("0")||value.equals("1")){
                // Reloading from page 1 replaces the list through the refresh path of the
                // callback.
                page=1;
                initDate();
            }
        }
    }

    @Override
    public void widgetClick(View v) {

    }
}
