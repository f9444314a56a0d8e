/*
 * Plain RecyclerView adapter that inflates R.layout.activity_main for every row and gives the rows
 * alternating white and grey backgrounds by position. The size of datalist sets the row count. The
 * click listener is attached once per holder when it is created and looks up the holder's layout
 * position at click time, so it stays correct after the holder is reused at another position. The
 * root of the inflated layout must be a LinearLayout, because the view holder casts itemView to
 * one.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.studentmanager.R;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter {

    private List<?> datalist;     // 数据源
    private Context context;       // 上下文

    public MyAdapter(Context context, List<?> datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    // 创建ViewHolder
    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // RecyclerView then adds the view itself.
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.activity_main, parent, false));

        //item 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                // The listener is checked at click time, so a listener set after holders already
                // exist still receives clicks.
                if (mOnItemClickListener!= null) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        return holder;

    }

    // 将数据绑定到你的视图
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        datalist.get(position);

        // 隔行设置背景色
        if (position % 2 == 0) {
            ((MyViewHolder) holder).ll_zhan.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            ((MyViewHolder) holder).ll_zhan.setBackgroundColor(Color.parseColor("#d7d7d7"));
        }

    }

    @Override
    public int getItemCount() {
        // datalist must not be null, because a null list throws here as soon as RecyclerView asks
        // for the count.
        return datalist.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_zhan;

        TextView tv1,tv2,tv3,tv4,tv5;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row's root LinearLayout takes the striped background.
            ll_zhan = (LinearLayout) itemView;
        }

    }

    //获取行点击
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called, and clicks before then do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
