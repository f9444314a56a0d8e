/*
 * Turns coupon entities into list rows through BaseQuickAdapter, which calls convert once for each
 * row with that row's entity. Only the Context-and-list constructor picks the item_coupon layout
 * and keeps its own references to the context and list. The other three constructors pass their
 * arguments straight to the base class.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.CouponEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponEntity> {
    private Context context;
    private List<CouponEntity> mData;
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
    public CouponListAdapter(int layoutResId, List<CouponEntity> data) {
        super(layoutResId, data);
    }
    public CouponListAdapter(List<CouponEntity> data) {
        super(data);
    }
    public CouponListAdapter(View contentView, List<CouponEntity> data){
        super(contentView,data);
    }
    /**
     * Only this constructor sets context and mData. After any other constructor both stay null
     * until their setters are called.
     */
    public CouponListAdapter(Context context,List<CouponEntity> mData){
        super(R.layout.item_coupon,mData);
        this.context=context;
        this.mData=mData;
    }
    @Override
    protected void convert(BaseViewHolder holder, CouponEntity entity) {
        // The price gets a yuan sign in front, so a price of 20 shows as "¥20".
        holder.setText(R.id.tx_t,"¥"+entity.getPrice());
        holder.setText(R.id.tx_gz,entity.getMantext());//满多少
        holder.setText(R.id.tx_numtip,entity.getName());
        holder.setText(R.id.tx_fanwei,entity.getFanwei());

        holder.setText(R.id.tx_time_ido,entity.getEndtimetext());//有效期


        ImageView img_tip= holder.getView(R.id.img_tip);
        // The status string sets the tip icon: "1" hides it, "0" and "-1" show it, and only "-1"
        // swaps in the overdue drawable. Any other value leaves the icon as it is.
        if(entity.getStatus().equals("1")){//可用
            img_tip.setVisibility(View.GONE);
        }else if(entity.getStatus().equals("0")){//不可用
            img_tip.setVisibility(View.VISIBLE);
        }else if(entity.getStatus().equals("-1")){//不可用
            img_tip.setVisibility(View.VISIBLE);
            img_tip.setImageResource(R.drawable.icon_overdue);
        }
    }


}
