/*
 * Shows the coupons handed in through the "counplist" intent extra as a vertical list and closes
 * on a title click or a matching EventBus event. initView creates the backing list, the adapter
 * and the RecyclerView. initData then fills that same list and refreshes the adapter, so initView
 * must run before initData. Tapping a row only shows a toast with its position.
 */
package com.taltarex.studentmanager.Activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltarex.studentmanager.Adapter.CouponChooseAdapter;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Entity.CouponEntity;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChooseCounpActivity extends BaseActivity {

    BaseTitleLayout btll_title;
    TextView tx_title;

    /**
     * Adapter and list share one ArrayList instance, so filling the list and calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    CouponChooseAdapter adapter;
    List<CouponEntity> list;
    public int page = 1;
    public String token;
    private RecyclerView swipe_target;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_contack;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        btll_title = baseFindViewById(R.id.btll_title);
        tx_title = baseFindViewById(R.id.tx_title);
        tx_title.setText("选择优惠券");
        swipe_target = baseFindViewById(R.id.swipe_target);
        adapter = new CouponChooseAdapter(ChooseCounpActivity.this, list);
        swipe_target.setLayoutManager(new LinearLayoutManager(ChooseCounpActivity.this));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));

        // The click callback receives the row's adapter position, for example 0 for the first
        // coupon.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                MyToast.makeText(ChooseCounpActivity.this, i + "");
            }

        });
    }

    @Override
    protected void setListener() {
        btll_title.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The extra is read as a Serializable and cast, so the sender must put a serializable List
        // of CouponEntity under exactly this key.
        List<CouponEntity> couponEntities = (List<CouponEntity>) getIntent().getSerializableExtra("counplist");
        list.addAll(couponEntities);
        // Without this refresh the adapter keeps the empty list it was built with.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btll_title:
                finish();
                break;
        }
    }

    @Override
    protected String[] usePermission() {
        // An empty array means this screen asks for no runtime permissions.
        return new String[0];
    }

    @Override
    @Subscribe
    public void getEventBusValue(EventBusEntity entity) {
        // Any event carrying the name "choose_counp" closes this screen; events for other screens
        // are ignored.
        if (entity.getActivityName().equals("choose_counp")) {
            finish();
        }
    }
}
