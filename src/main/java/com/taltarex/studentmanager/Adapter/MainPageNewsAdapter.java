/*
 * Lists MainEntity.Banner items as news rows in item_mainpage_news, showing each title and the
 * time it was added. Row clicks go to an optional OnItemClickListener as a layout position.
 * Binding reads only the item passed to convert. The context and mData fields hold values that
 * callers reach through their getters and setters.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.MainEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class MainPageNewsAdapter extends BaseQuickAdapter<MainEntity.Banner> {

    private Context context;
    private List<MainEntity.Banner> mData;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<MainEntity.Banner> getmData() {
        return mData;
    }

    public void setmData(List<MainEntity.Banner> mData) {
        this.mData = mData;
    }

    public MainPageNewsAdapter(int layoutResId, List<MainEntity.Banner> data) {
        super(layoutResId, data);
    }

    public MainPageNewsAdapter(List<MainEntity.Banner> data, Context context) {
        super(data);
        this.context = context;
    }

    public MainPageNewsAdapter(View contentView, List<MainEntity.Banner> data) {
        super(contentView, data);
    }

    /**
     * Only this constructor picks item_mainpage_news. With the others, the supplied layout or view
     * must still contain tx_content and tx_time_ido, or convert gets null views.
     */
    public MainPageNewsAdapter(Context context, List<MainEntity.Banner> dataNewses) {
        super(R.layout.item_mainpage_news, dataNewses);
        this.context = context;
        this.mData = dataNewses;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainEntity.Banner item) {

        TextView txtContent = helper.getView(R.id.tx_content);
        TextView txtTime = helper.getView(R.id.tx_time_ido);

        txtContent.setText(item.getTitlel());
        txtTime.setText(item.getAddtime());

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The listener is attached on each bind and only when one is already registered, so it
        // must be set before rows are bound. Reading getLayoutPosition at click time keeps the
        // reported index right after the holder is reused for another item.
        if (onItemClickListener != null) {//设置Item的点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick( holder.getLayoutPosition());
                }
            });
        }
    }

    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    private OnItemClickListener onItemClickListener;

    // 定义setOnItemClickListener
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
