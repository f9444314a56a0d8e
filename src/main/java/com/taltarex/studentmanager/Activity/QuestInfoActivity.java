/*
 * Shows a paged list of QiuzhuEntity items for an id passed in the intent, under a header holding
 * the passed content text, with pull-to-refresh and load-more through SwipeToLoadLayout. The page
 * field is shared by the two listeners, onResume and initDate: the caller sets page, then initDate
 * fetches that page and either replaces or extends list. A tap on frameLayout opens
 * AddQuestActivity with the same id passed as pid.
 */
package com.taltarex.studentmanager.Activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.ParentClassesQiuzhuListAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.QiuzhuBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.QiuzhuEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;

import java.util.ArrayList;
import java.util.List;

public class QuestInfoActivity extends BaseActivity {
    /**
     * 标题
     */
    BaseTitleLayout btll_title;
    /**
     * 内容
     */
    private TextView tx_title;

    private String id;//二级id
    private String content;//标题内容
    private int page = 1;//当前页码
    /**
     * RecyclerView
     */
    private RecyclerView swipe_target;
    /**
     * 刷新加载布局
     */
    private SwipeToLoadLayout swipeToLoadLayout;
    ParentClassesQiuzhuListAdapter adapter;
    List<QiuzhuEntity> list;
    /**
     * FrameLayout
     */
    private FrameLayout frameLayout;
    public String pid = "";
    @Override
    protected void initView() {
        list=new ArrayList<>();
        frameLayout = baseFindViewById(R.id.frameLayout);
        // Missing extras default to empty strings. The id is the query key for qiuzhuinfolist and,
        // through pid, the extra handed to AddQuestActivity.
        id=getIntentExtra().getString("id","");
        content=getIntentExtra().getString("content","");
        pid=id;
        tx_title=baseFindViewById(R.id.tx_title);
        tx_title.setText(content);
        btll_title =  baseFindViewById(R.id.btll_title);
        swipe_target = baseFindViewById(R.id.swipe_target);
        adapter=new ParentClassesQiuzhuListAdapter(QuestInfoActivity.this,list,1);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout = baseFindViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, and onSuccess then clears the list before adding
                // to it.
                page=1;
                initDate();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more moves page forward before requesting it; if the request fails, onError
                // passes page to CommenUtils.endFailedLoad and keeps what it returns.
                page++;
                initDate();
            }
        });
    }


    @Override
    protected void initData() {
    }
    public void initDate(){
        ServerUtil.qiuzhuinfolist(this, id,page, new JsonOkGoCallback<QiuzhuBean>(this) {
            @Override
            public void onSuccess(Response<QiuzhuBean> response) {
                super.onSuccess(response);
                // Both indicators are stopped before errcode is checked, so a reply other than 200
                // ends the spinner but leaves the list unchanged.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    if (page == 1) {
                        list.clear();
                        // A fresh first page turns load-more back on, in case an earlier short
                        // page switched it off.
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        // A page shorter than Constants.DEFAULT_PAGESIZE is treated as the last
                        // one and turns load-more off.
                        if (response.body().getData().size()< Constants.DEFAULT_PAGESIZE){
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        list.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Response<QiuzhuBean> response) {
                super.onError(response);
                page = CommenUtils.endFailedLoad(swipeToLoadLayout, page);
            }
        });
    }

    @Override
    protected void setListener() {
        // A tap anywhere on the title layout closes the screen through widgetClick.
        btll_title.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back, for example after AddQuestActivity closes, the list is
        // reloaded from page 1.
        page=1;
        initDate();
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btll_title:
                finish();
                break;
            case R.id.frameLayout:
                Intent intent=new Intent(QuestInfoActivity.this,AddQuestActivity.class);
                intent.putExtra("pid",pid);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quest;
    }

}
