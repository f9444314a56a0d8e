/*
 * Shows a list of log entries fetched for one hid. initData creates an empty list and binds it
 * through the adapter to a vertical RecyclerView. getlist then asks ServerUtil.activitylogList for
 * the entries of hid with token and appends what comes back. setHid and setToken must be called
 * before getlist, and initData must have run first, because the callback writes into list and
 * adapter. Nothing in the class calls getlist itself, so the list stays empty until a caller does.
 */
package com.taltarex.studentmanager.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.ActivityInfoKanjialistAdapter;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Bean.LogsBean;
import com.taltarex.studentmanager.Entity.LogsEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;

import java.util.ArrayList;
import java.util.List;

public class Fragment_ActivityInfoList extends BaseFragment {

    public String token;
    public Context context;
    String hid;
    List<LogsEntity> list;
    ActivityInfoKanjialistAdapter adapter;
    private RecyclerView swipe_target;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the field set through setContext, not the Context the fragment is attached to, so it
     * is null until setContext runs.
     */
    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    @Override
    protected void onLazyLoad() {}

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_common_rv;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);


        list = new ArrayList<>();
        adapter = new ActivityInfoKanjialistAdapter(mActivity, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(mActivity));
        swipe_target.setAdapter(adapter);
    }

    public void getlist(){

        ServerUtil.activitylogList(mActivity, getHid(), getToken(), new JsonOkGoCallback<LogsBean>(mActivity) {
            @Override
            public void onSuccess(Response<LogsBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {

                    if (response.body().getData() != null) {
                        // Rows are appended without clearing, so a second getlist call shows every
                        // entry twice. Replies with another errcode or with null data leave the
                        // list unchanged.
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();

                    }
                }
            }

        });


    }

    @Override
    protected void initView() {}

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void setListener() {

    }
}
