/*
 * Shows PingfenEntity items in item_huigu_pingjia rows as a name and a MyRatingBar whose stars
 * come from the item's pingfen string.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.PingfenEntity;
import com.taltarex.studentmanager.R;
import com.xl.ratingbar.MyRatingBar;

import java.util.List;

public class Adapter_Huige_Pingjia extends BaseQuickAdapter<PingfenEntity> {

    private Context context;
    private List<PingfenEntity> mData;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<PingfenEntity> getmData() {
        return mData;
    }

    public void setmData(List<PingfenEntity> mData) {
        this.mData = mData;
    }

    public Adapter_Huige_Pingjia(int layoutResId, List<PingfenEntity> data) {
        super(layoutResId, data);
    }

    public Adapter_Huige_Pingjia(List<PingfenEntity> data) {
        super(data);
    }

    public Adapter_Huige_Pingjia(View contentView, List<PingfenEntity> data) {
        super(contentView, data);
    }

    public Adapter_Huige_Pingjia(Context context, List<PingfenEntity> mData) {
        super(R.layout.item_huigu_pingjia,mData);
        this.context=context;
        this.mData=mData;
    }

    /**
     * Unlike the config adapter, no rating listener is attached, so changes on the bar are not
     * written back to the items.
     */
    @Override
    protected void convert(BaseViewHolder helper, PingfenEntity item) {
        helper.setText(R.id.tx_tip,item.getName());
        MyRatingBar myratingbar=helper.getView(R.id.ratingbar);
        // A null pingfen skips setStar, leaving the bar at whatever value it already holds.
        // Otherwise the string is parsed with Float.valueOf, so "4.5" sets 4.5 stars and a
        // non-numeric string throws NumberFormatException.
        if(item.getPingfen()!=null){
            myratingbar.setStar(Float.valueOf(item.getPingfen()));
        }

    }



}
