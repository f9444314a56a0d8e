/*
 * Shows HuigupjconfigEntity.Config items in item_huiguconfig_pingjia rows as a name plus a
 * MyRatingBar. A rating change writes the new value into the matching item of mData. It then posts
 * the whole list on the default EventBus, wrapped in an EventBusEntity tagged
 * "HuiguEvaluateActivity", so a subscriber gets the current ratings after every change.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.HuigupjconfigEntity;
import com.taltarex.studentmanager.R;
import com.xl.ratingbar.MyRatingBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Adapter_HuigeConfig_Pingjia extends BaseQuickAdapter<HuigupjconfigEntity.Config> {

    private Context context;
    private List<HuigupjconfigEntity.Config> mData;
    private int position;
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<HuigupjconfigEntity.Config> getmData() {
        return mData;
    }

    public void setmData(List<HuigupjconfigEntity.Config> mData) {
        this.mData = mData;
    }

    public Adapter_HuigeConfig_Pingjia(int layoutResId, List<HuigupjconfigEntity.Config> data) {
        super(layoutResId, data);
    }

    public Adapter_HuigeConfig_Pingjia(List<HuigupjconfigEntity.Config> data) {
        super(data);
    }

    public Adapter_HuigeConfig_Pingjia(View contentView, List<HuigupjconfigEntity.Config> data) {
        super(contentView, data);
    }

    public Adapter_HuigeConfig_Pingjia(Context context, List<HuigupjconfigEntity.Config> mData) {
        super(R.layout.item_huiguconfig_pingjia,mData);
        this.context=context;
        this.mData=mData;
    }
    /**
     * Overwritten on every convert call, so it only ever holds the most recently bound item.
     */
    HuigupjconfigEntity.Config searchEntity;
    @Override
    protected void convert(final BaseViewHolder helper, HuigupjconfigEntity.Config item) {
        searchEntity=item;

        helper.setText(R.id.tx_tip,item.getName());
        MyRatingBar  myratingbar=helper.getView(R.id.ratingbar);
        // The previous row's listener is cleared before setStar. If setting the stars reports a
        // change, restoring a recycled row then does not write into mData or post an event.
        myratingbar.setOnRatingChangeListener(null);
        // A null num shows no stars, whatever the recycled view showed before.
        if(item.getNum()!=null){
            myratingbar.setStar(item.getNum());
        }else{
            myratingbar.setStar(0);
        }
        myratingbar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(MyRatingBar ratingBar, float RatingCount) {
                // The position is read when the rating changes, not when the row was bound, so the
                // value lands on the item the row shows now. mData is set only by the Context
                // constructor or setmData.
                mData.get(helper.getLayoutPosition()).setNum(RatingCount);
                EventBus.getDefault().post(new EventBusEntity("HuiguEvaluateActivity",mData));
            }
        });


    }



}
