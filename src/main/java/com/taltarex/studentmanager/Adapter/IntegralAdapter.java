/*
 * Shows points-history records as item_integral rows through BaseQuickAdapter. Each row shows a
 * record's remark, time and points value. Only the Context-and-list constructor sets the layout
 * and the adapter's own context and mData fields.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.PointsEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class IntegralAdapter extends BaseQuickAdapter<PointsEntity.Points> {
    private Context context;
    private List<PointsEntity.Points> mData;
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }



    public List<PointsEntity.Points> getmData() {
        return mData;
    }

    public void setmData(List<PointsEntity.Points> mData) {
        this.mData = mData;
    }
    public IntegralAdapter(int layoutResId, List<PointsEntity.Points> data) {
        super(layoutResId, data);
    }
    public IntegralAdapter(List<PointsEntity.Points> data) {
        super(data);
    }
    public IntegralAdapter(View contentView, List<PointsEntity.Points> data){
        super(contentView,data);
    }
    /**
     * The other constructors leave context and mData null and depend on the base class alone.
     */
    public IntegralAdapter(Context context,List<PointsEntity.Points> mData){
        super(R.layout.item_integral,mData);
        this.context=context;
        this.mData=mData;
    }
    @Override
    protected void convert(BaseViewHolder holder, PointsEntity.Points points) {
        // The remark is the row title, addtime is shown as given, and getPoints fills the points
        // view.
        holder.setText(R.id.tx_title,points.getRemark());
        holder.setText(R.id.tx_time_ido,points.getAddtime());
        holder.setText(R.id.tx_jifen,points.getPoints());
    }


}
