/*
 * Binds leave records into item_leave rows. Each row shows labelled course, teacher and a
 * begin–end time range, plus a status label whose text is the status name and whose colour depends
 * on the status code. Colour lookups go through the context field. Rows therefore bind only when
 * the adapter was built with the Context constructor or given a context through setContext. The
 * other constructors leave that field null.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.LeaveEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class LeaveListAdapter extends BaseQuickAdapter<LeaveEntity> {

    private Context context;
    private List<LeaveEntity> mData;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<LeaveEntity> getmData() {
        return mData;
    }

    public void setmData(List<LeaveEntity> mData) {
        this.mData = mData;
    }

    public LeaveListAdapter(int layoutResId, List<LeaveEntity> data) {
        super(layoutResId, data);
    }

    public LeaveListAdapter(List<LeaveEntity> data) {
        super(data);
    }

    public LeaveListAdapter(View contentView, List<LeaveEntity> data) {
        super(contentView, data);
    }

    public LeaveListAdapter(Context context, List<LeaveEntity> dataNewses) {
        super(R.layout.item_leave, dataNewses);
        this.context = context;
        this.mData = dataNewses;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveEntity item) {

        helper.setText(R.id.tx_title,"课程："+item.getKechengname());

        helper.setText(R.id.tx_kname,"老师："+item.getLaoshiname());

        helper.setText(R.id.tx_time_ido,"请假时间："+item.getBegintime()+" - "+item.getEndtime());


        TextView txsts = helper.getView(R.id.tx_status);

        // Codes "0" and "1" each get their own colour, and any other code gets the third one.
        // Every branch sets a colour because a recycled view keeps the last colour it was given.
        // For example, a row reused from a "1" item for a "2" item must be repainted.
        if(item.getStatus().equals("0"))
        {
            txsts.setTextColor(context.getResources().getColor(R.color.f666666));

        }else if(item.getStatus().equals("1"))
        {
            txsts.setTextColor(context.getResources().getColor(R.color.f3ecd90));

        }else
        {
            txsts.setTextColor(context.getResources().getColor(R.color.ff6600));
        }

        txsts.setText(item.getStatusname());



    }



}
