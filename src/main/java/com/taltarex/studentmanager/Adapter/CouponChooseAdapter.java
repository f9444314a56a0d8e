/*
 * Renders selectable coupons from CouponEntity items. Each row shows price, rule text, name, scope
 * and end time, with the tip icon and backgrounds chosen by the coupon's status. Tapping a row
 * posts "choose_counp" with the coupon id on the default EventBus, leaving the choice to whoever
 * subscribes.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.CouponEntity;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponChooseAdapter extends BaseQuickAdapter<CouponEntity> {
    /**
     * Set only by the Context constructor and setContext. convert never reads it.
     */
    private Context context;
    private List<CouponEntity> mData;

    public CouponChooseAdapter(int layoutResId, List<CouponEntity> data) {
        super(layoutResId, data);
    }

    public CouponChooseAdapter(List<CouponEntity> data) {
        super(data);
    }

    public CouponChooseAdapter(View contentView, List<CouponEntity> data) {
        super(contentView, data);
    }

    /**
     * The only constructor that binds item_coupon and stores context and data.
     */
    public CouponChooseAdapter(Context context, List<CouponEntity> data) {
        super(R.layout.item_coupon, data);
        this.context=context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponEntity item) {
        // The price is shown as it stands behind a "¥" sign, e.g. price "20" shows "¥20".
        helper.setText(R.id.tx_t,"¥"+item.getPrice());
        helper.setText(R.id.tx_gz,item.getMantext());
        helper.setText(R.id.tx_numtip,item.getName());
        helper.setText(R.id.tx_fanwei,item.getFanwei());
        helper.setText(R.id.tx_time_ido,item.getEndtimetext());
        ImageView imageView = helper.getView(R.id.img_tip);
        // getStatus must not be null. The backgrounds are reset first, as a recycled row may be
        // gray. "1" hides img_tip, "0" only shows it, and any other value also swaps in the
        // overdue icon and the gray backgrounds.
        helper.getView(R.id.rl_num).setBackgroundResource(R.drawable.coupon_linelayout_left_bg);
        helper.getView(R.id.rl_right).setBackgroundResource(R.drawable.coupon_linelayout_right_bg);
        if (item.getStatus().equals("1")) {
            imageView.setVisibility(View.GONE);
        }else if(item.getStatus().equals("0")){
            imageView.setVisibility(View.VISIBLE);
        }else {
            //已过期
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_overdue);
            helper.getView(R.id.rl_num).setBackgroundResource(R.drawable.coupon_linelayout_left_bg_gray);
            helper.getView(R.id.rl_right).setBackgroundResource(R.drawable.coupon_linelayout_right_bg_gray);
        }
        // The tap posts the id for every status, expired coupons included, so the receiver has to
        // decide whether a coupon may be chosen.
        helper.getView(R.id.ll_counp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusEntity("choose_counp",item.getCoupons_id()));
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<CouponEntity> getmData() {
        return mData;
    }

    public void setmData(List<CouponEntity> mData) {
        this.mData = mData;
    }
}
