/*
 * Shows a horizontally scrolling RecyclerView of MessageListAdapter rows built from a local list,
 * with no network call. initData adds one ClassesEntity instance four times, so the adapter gets
 * four rows that all point to the same object. No click listeners are registered; setListener and
 * widgetClick are empty.
 */
package com.taltarex.studentmanager.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltarex.studentmanager.Adapter.MessageListAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {
    private RecyclerView swipe_target;
    MessageListAdapter adapter;
    List<ClassesEntity> typelist;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_messagelist;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        swipe_target = baseFindViewById(R.id.swipe_target);

    }

    @Override
    protected void initData() {

        typelist = new ArrayList<>();
        // A single default-constructed entity; all four list slots share it.
        ClassesEntity t = new ClassesEntity();
        typelist.add(t);
        typelist.add(t);
        typelist.add(t);
        typelist.add(t);
        adapter = new MessageListAdapter(MessageListActivity.this,typelist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the rows scroll sideways rather than down.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        swipe_target.setLayoutManager(linearLayoutManager);
        swipe_target.setHasFixedSize(false);
        swipe_target.setAdapter(adapter);
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {

    }
}
