/*
 * Shows messages in item_myleavemessage rows. Each row has the message content, an optional reply
 * and the time the message was added. Only the Context constructor picks this layout. The others
 * depend on the layout or view passed to the base class, which must contain tx_name, tx_replay and
 * tx_time_ido.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.LeaveMessageEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class LeaveMessageListAdapter extends BaseQuickAdapter<LeaveMessageEntity> {

    private Context context;
    private List<LeaveMessageEntity> mData;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<LeaveMessageEntity> getmData() {
        return mData;
    }

    public void setmData(List<LeaveMessageEntity> mData) {
        this.mData = mData;
    }

    public LeaveMessageListAdapter(int layoutResId, List<LeaveMessageEntity> data) {
        super(layoutResId, data);
    }

    public LeaveMessageListAdapter(List<LeaveMessageEntity> data) {
        super(data);
    }

    public LeaveMessageListAdapter(View contentView, List<LeaveMessageEntity> data) {
        super(contentView, data);
    }

    public LeaveMessageListAdapter(Context context, List<LeaveMessageEntity> dataNewses) {
        super(R.layout.item_myleavemessage, dataNewses);
        this.context = context;
        this.mData = dataNewses;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveMessageEntity item) {



        helper.setText(R.id.tx_name,item.getContent());

        // A null or empty reply clears the view instead of skipping it, because a recycled row
        // could still show an earlier item's reply. Otherwise the reply gets the prefix, so "ok"
        // becomes "回复:ok".
        if(item.getReply()==null||item.getReply().equals(""))
        {
            helper.setText(R.id.tx_replay,"");

        }else
            helper.setText(R.id.tx_replay,"回复:"+item.getReply());




        helper.setText(R.id.tx_time_ido,item.getAddtime());



    }



}
