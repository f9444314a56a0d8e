/*
 * Shows a vertical list of two fixed live classes. onCreate inflates activity_class_detail, gives
 * the RecyclerView a linear layout manager and a spacing decoration, and builds the ClazzRoom
 * list. It then hands that list to a LivingAdapter that uses the item_living row layout. A tap on
 * any row calls login().
 */
package com.taltarex.studentmanager.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltarex.studentmanager.BaseTicActvity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.GridSpacingItemDecoration;
import com.taltarex.studentmanager.live.adapter.LivingAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveClassDetail extends BaseTicActvity {

    RecyclerView list;
    private LivingAdapter livingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The first argument, 1, matches the single column of the linear layout; AnswerDialog
        // passes 2 for its two-column grid.
        list.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));
        List<ClazzRoom> datas = new ArrayList<>();
        // Each entry carries a background and avatar resource id plus three strings; the adapter
        // puts only the strings on screen.
        datas.add(new ClazzRoom(R.mipmap.bg_class_detail, R.mipmap.ic_avator, "李老师", "新概念英语（公开）", "直播时间：1:00-2:30"));
        datas.add(new ClazzRoom(R.mipmap.bg_01, R.mipmap.ic_avator, "黄老师", "新概念英语（私开）", "直播时间：2:30-2:30"));
        livingAdapter = new LivingAdapter(R.layout.item_living, datas);
        list.setAdapter(livingAdapter);
        livingAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            // The tapped position is not used, so every row leads to the same login() call.
            @Override
            public void onItemClick(View view, int position) {
                login();
            }
        });
    }

    private void login() {
    }
}
