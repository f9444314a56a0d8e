/*
 * Builds each main page news row from a Banner: title and add time as text, a picture with rounded
 * corners, and tv_zhiding shown only at position 0. A tap opens WebviewActivity with the item's id
 * and url and the type "news".
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.WebviewActivity;
import com.taltarex.studentmanager.Entity.MainEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class Adapter_Main_News extends BaseQuickAdapter<MainEntity.Banner> {
    /**
     * Context for Glide and for starting WebviewActivity; only the Context constructor or
     * setContext sets it.
     */
    private Context context;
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

    /**
     * Only the Context constructor fills it; it is separate from the base adapter's list.
     */
    private List<MainEntity.Banner> mData;

    public Adapter_Main_News(int layoutResId, @Nullable List<MainEntity.Banner> data) {
        super(layoutResId, data);
    }

    public Adapter_Main_News(@Nullable List<MainEntity.Banner> data) {
        super(data);
    }

    public Adapter_Main_News(@Nullable View contentView, @Nullable List<MainEntity.Banner> data) {
        super(contentView, data);
    }
    
    public Adapter_Main_News(Context context,List<MainEntity.Banner> data){
        super(R.layout.item_mainpage_news, data);
        this.context = context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainEntity.Banner searchEntity) {
        TextView tx_content = helper.getView(R.id.tx_content);
        TextView tx_time_ido = helper.getView(R.id.tx_time_ido);
        tx_content.setText(searchEntity.getTitlel());
        tx_time_ido.setText(searchEntity.getAddtime());
        
        // The decoded bitmap gets corners rounded by 10 pixels. getPicinfo() must be non-null, or
        // the load below throws NullPointerException.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(context).load(searchEntity.getPicinfo().getPicurl()).apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_img));
        // The adapter position counts any header views the base adapter holds, and is NO_POSITION
        // (-1) when the holder has no position. Only 0 shows tv_zhiding. Every other case hides
        // it, so a recycled row drops the view.
        int adapterPosition = helper.getAdapterPosition();
        if(adapterPosition == 0){
            helper.getView(R.id.tv_zhiding).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_zhiding).setVisibility(View.GONE);
        }

        helper.getView(R.id.rl_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("id", searchEntity.getId());
                intent.putExtra("weburl", searchEntity.getUrl());
                intent.putExtra("type", "news");
                context.startActivity(intent);
            }
        });
    }
}
