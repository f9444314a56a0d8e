/*
 * Shows the contact list returned by the server. initData sets up a vertical RecyclerView with
 * divider lines and an adapter over a shared list, then initDate requests the contacts. A 200
 * reply adds the contacts to that list and shows the view only if the list is non-empty; any other
 * reply shows the server's errmsg. Clicking the title bar closes the page.
 */
package com.taltarex.studentmanager.Activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.ContackAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.ContackListBean;
import com.taltarex.studentmanager.Entity.ContackEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class ContackActivity extends BaseActivity {
    BaseTitleLayout btll_title;
    private RecyclerView swipe_target;
    /**
     * The adapter holds this same list object, so adding to it and calling notifyDataSetChanged is
     * how new rows appear.
     */
    List<ContackEntity> list;
    ContackAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contack;
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    protected void initView() {
        btll_title = baseFindViewById(R.id.btll_title);
        swipe_target = baseFindViewById(R.id.swipe_target);
    }

    @Override
    protected void setListener() {
        btll_title.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        swipe_target = baseFindViewById(R.id.swipe_target);
        adapter = new ContackAdapter(this, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        initDate();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btll_title:
                finish();
                break;
        }
    }

    /**
     * Results are added to the existing list rather than replacing it, so the list only ever grows
     * across calls.
     */
    public void initDate() {
        ServerUtil.lianxiren(this, new JsonOkGoCallback<ContackListBean>(this) {
            @Override
            public void onSuccess(Response<ContackListBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    // A null server list adds nothing, but the visibility check below still runs.
                    if (response.body().getData().getList() != null) {
                        list.addAll(response.body().getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                    // The RecyclerView is shown only when at least one contact is loaded; an empty
                    // result hides it.
                    if (list.size() > 0) {
                        swipe_target.setVisibility(View.VISIBLE);
                    } else {
                        swipe_target.setVisibility(View.GONE);
                    }
                } else {
                    MyToast.makeText(ContackActivity.this, response.body().getErrmsg());
                }
            }
        });
    }
}
