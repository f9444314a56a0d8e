/*
 * Fills teacher rows in item_mainpage_teacher from MainEntity.laoshi items, setting name, teaching
 * text, a rating line built from HTML and an avatar loaded by Glide. Row clicks are added on top
 * of the base adapter. A listener given to setOnItemClickListener is attached to each row's root
 * view every time the row is bound, and it reports the row's layout position when the click
 * happens. Only the (Context, List) and (List, Context) constructors store a context, and convert
 * casts that context to Activity.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

public class MainPageTeacherAdapter extends BaseQuickAdapter<MainEntity.laoshi> {
    private Context context;
    /**
     * Holds the list passed to the four-argument constructor. setmData swaps only this reference
     * and does not change the list already handed to super.
     */
    private List<MainEntity.laoshi> mData;

    public List<MainEntity.laoshi> getmData() {
        return mData;
    }

    public void setmData(List<MainEntity.laoshi> mData) {
        this.mData = mData;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public MainPageTeacherAdapter(int layoutResId, @Nullable List<MainEntity.laoshi> data) {
        super(layoutResId, data);
    }

    public MainPageTeacherAdapter(@Nullable List<MainEntity.laoshi> data, Context context) {
        super(data);
        this.context = context;
    }

    public MainPageTeacherAdapter(View headerView, @Nullable List<MainEntity.laoshi> data) {
        super(headerView, data);
    }

    public MainPageTeacherAdapter(Context context, List<MainEntity.laoshi> mData) {
        super(R.layout.item_mainpage_teacher, mData);
        this.context = context;
        this.mData = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MainEntity.laoshi item) {

        TextView tx_kname = helper.getView(R.id.tx_kname);
        TextView tx_teach = helper.getView(R.id.tx_teach);
        TextView tx_tname = helper.getView(R.id.tx_tname);
        tx_kname.setText(item.getLaoshiname());
        tx_teach.setText(item.getJiaoxue());
        // A fixed prefix is followed by the rating inside a font tag, so Html.fromHtml colours
        // only the rating value.
        tx_tname.setText(Html.fromHtml("好评率<font color='#fff6600'>"+item.getHaopinglv()+"</font>"));
        ImageView img_head = helper.getView(R.id.img_head);
        // The image load is skipped when CommenUtils reports the Activity as destroyed, because
        // Glide refuses to start loads for a destroyed Activity.
        if (!CommenUtils.isDestroy((Activity) context)) {
            Glide.with(context).load(item.getTouxiang()).into(img_head);
        }
    }


    //创建onItemClickListener接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Stays null until setOnItemClickListener is called, and rows bound before then get no click
     * listener from this class.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The base binding, including convert, runs first, and then the click listener is attached
        // to the bound row.
        super.onBindViewHolder(holder, position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it follows the row if it moves.
                    onItemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
