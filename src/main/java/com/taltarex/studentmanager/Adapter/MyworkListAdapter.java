/*
 * Fills item_myworks rows from ZuoyeEntity homework items, showing a cover, title, teacher name,
 * add time, a status label and an overdue note. The text of the overdue note in tv_statue depends
 * on isovertime, while its visibility depends on the status name, so the two fields together
 * decide what shows. Tapping rl_kc opens KechengZuoyeinfoActivity with the homework id, its type
 * and isovertime.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.KechengZuoyeinfoActivity;
import com.taltarex.studentmanager.Entity.ZuoyeEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class MyworkListAdapter extends BaseQuickAdapter<ZuoyeEntity> {
    private Context context;
    private List<ZuoyeEntity> mData;

    public List<ZuoyeEntity> getmData() {
        return mData;
    }

    public void setmData(List<ZuoyeEntity> mData) {
        this.mData = mData;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public MyworkListAdapter(int layoutResId, @Nullable List<ZuoyeEntity> data) {
        super(layoutResId, data);
    }

    public MyworkListAdapter(@Nullable List<ZuoyeEntity> data) {
        super(data);
    }

    public MyworkListAdapter(View headerView, @Nullable List<ZuoyeEntity> data) {
        super(headerView, data);
    }

    public MyworkListAdapter(Context context, List<ZuoyeEntity> mData) {
        super(R.layout.item_myworks, mData);
        this.context = context;
        this.mData = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZuoyeEntity searchEntity) {
        ImageView img_head = helper.getView(R.id.img_head);
        // getPicinfo() must not be null, and the context must be set through the four-argument
        // constructor or setContext.
        Glide.with(context).load(searchEntity.getPicinfo().getPicurl()).into(img_head);

        final int isovertime = searchEntity.getIsovertime();
        Log.d("cyp", "convert:    isovertime      "+isovertime);

        // Only the value 2 shows 逾期不可提交. The value 1 and every other value clear the text, so a
        // reused row never keeps an old note.
        if(isovertime ==1 ){
            helper.setText(R.id.tv_statue, "");
        }else if(isovertime == 2){
            helper.setText(R.id.tv_statue, "逾期不可提交");
        }else{
            helper.setText(R.id.tv_statue, "");
        }

        helper.setText(R.id.tx_title, searchEntity.getTitle());

        // getLaoshiinfo() must not be null, or binding throws here.
        helper.setText(R.id.tx_tname, searchEntity.getLaoshiinfo().getName());

        helper.setText(R.id.tx_time_ido, searchEntity.getAddtime());

        // The status view is made visible on every bind, so a reused view always shows the status
        // text.
        helper.getView(R.id.tx_status).setVisibility(View.VISIBLE);
        helper.setText(R.id.tx_status, searchEntity.getStatusname());
        // Putting the constant first avoids an exception when statusname is null. A completed item
        // hides the note with INVISIBLE, which keeps its space in the row instead of collapsing it
        // as GONE would.
        if("已完成".equals(searchEntity.getStatusname())){
            helper.getView(R.id.tv_statue).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.tv_statue).setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.rl_kc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, KechengZuoyeinfoActivity.class);
                i.putExtra("id", searchEntity.getId());
                i.putExtra("type", searchEntity.getType());
                // isovertime is sent as an int extra alongside the homework id and type.
                i.putExtra("isovertime",searchEntity.getIsovertime());
                context.startActivity(i);
            }
        });

    }

}
