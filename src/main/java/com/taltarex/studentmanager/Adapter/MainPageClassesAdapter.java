/*
 * Renders MainEntity.XianxiaEntity courses in item_mainpage_classes rows: image, title, target
 * group, buyer count with "人" and price with "¥". convert casts the context field to Activity, so
 * it must be an Activity passed through a Context-taking constructor or setContext. Row clicks
 * report the layout position to an optional OnItemClickListener.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.MainEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class MainPageClassesAdapter extends BaseQuickAdapter<MainEntity.XianxiaEntity> {

    private Context context;
    private List<MainEntity.XianxiaEntity> mData;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<MainEntity.XianxiaEntity> getmData() {
        return mData;
    }

    public void setmData(List<MainEntity.XianxiaEntity> mData) {
        this.mData = mData;
    }

    public MainPageClassesAdapter(int layoutResId, List<MainEntity.XianxiaEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Stores the context that convert reads but leaves mData unset and gives the base class no
     * layout id.
     */
    public MainPageClassesAdapter(List<MainEntity.XianxiaEntity> data, Context context) {
        super(data);
        this.context = context;
    }

    public MainPageClassesAdapter(View contentView, List<MainEntity.XianxiaEntity> data) {
        super(contentView, data);
    }

    public MainPageClassesAdapter(Context context, List<MainEntity.XianxiaEntity> dataNewses) {
        super(R.layout.item_mainpage_classes, dataNewses);
        this.context = context;
        this.mData = dataNewses;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainEntity.XianxiaEntity item) {

        TextView txttitle = helper.getView(R.id.tx_title);

        TextView txshiyong = helper.getView(R.id.tx_shiyong);
        TextView txpaycount = helper.getView(R.id.tx_buyp);
        TextView txpricetip = helper.getView(R.id.tx_pricetip);

        ImageView imgicon = helper.getView(R.id.img_head);

        // The Glide load is skipped when CommenUtils.isDestroy returns true for this Activity. The
        // image view then keeps any image it had for an earlier item.
        if (!CommenUtils.isDestroy((Activity)context)) {
            Glide.with(context).load(item.getPicinfo().getPicurl()).into(imgicon);
        }

        txttitle.setText(item.getName());

        txshiyong.setText("适用对象："+item.getShiyong());
        // For example, nums 12 gives "12人" and kprice 99 gives "¥99".
        txpaycount.setText(item.getNums()+"人");
        txpricetip.setText("¥"+item.getKprice());

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A listener is attached on each bind, but only if one is registered at that moment. Rows
        // bound before setOnItemClickListener stay unclickable until they are bound again. The
        // position is read at click time, not taken from the position argument, so it stays right
        // after items move.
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
