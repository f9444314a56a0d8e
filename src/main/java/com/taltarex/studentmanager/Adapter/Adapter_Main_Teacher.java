/*
 * Fills each row from a laoshi entity with its laoshiname, its jiaoxue text, its haopinglv value
 * inside HTML, and its touxiang picture. A tap opens WebviewActivity with the row's url, an empty
 * id and the type "gonggao".
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Html;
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
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class Adapter_Main_Teacher extends BaseQuickAdapter<MainEntity.laoshi> {
    /**
     * Context for Glide, the Activity cast and the tap; only the Context constructor or setContext
     * sets it.
     */
    private Context context;
        
    public Context getContext() {
        return context;
    }
    
    public void setContext(Context context) {
        this.context = context;
    }
    
    public List<MainEntity.laoshi> getmData() {
        return mData;
    }


    public void setmData(List<MainEntity.laoshi> mData) {
        this.mData = mData;
    }

    /**
     * Filled only by the Context constructor; it is a field of its own beside the base adapter's
     * list.
     */
    private List<MainEntity.laoshi> mData;

    public Adapter_Main_Teacher(int layoutResId, @Nullable List<MainEntity.laoshi> data) {
        super(layoutResId, data);
    }

    public Adapter_Main_Teacher(@Nullable List<MainEntity.laoshi> data) {
        super(data);
    }

    public Adapter_Main_Teacher(@Nullable View contentView, @Nullable List<MainEntity.laoshi> data) {
        super(contentView, data);
    }
    
    public Adapter_Main_Teacher(Context context,List<MainEntity.laoshi> data){
        super(R.layout.item_mainpage_teacher, data);
        this.context = context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainEntity.laoshi searchEntity) {
        TextView tx_kname= helper.getView(R.id.tx_kname);
        TextView tx_teach= helper.getView(R.id.tx_teach);
        TextView tx_tname= helper.getView(R.id.tx_tname);
        tx_kname.setText(searchEntity.getLaoshiname());
        tx_teach.setText(searchEntity.getJiaoxue());
        // Html.fromHtml turns the font tag into a colored span. Only the haopinglv value takes
        // that color, and the label before it keeps the view's own color.
        tx_tname.setText(Html.fromHtml("好评率<font color='#fff6600'>"+searchEntity.getHaopinglv()+"</font>"));

        ImageView img_head = helper.getView(R.id.img_head);

        // The cast requires context to be an Activity, or it throws ClassCastException. When that
        // Activity is destroyed the load is skipped, and the view keeps whatever a recycled row
        // last showed.
        if (!CommenUtils.isDestroy((Activity) context)) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
            Glide.with(context).load(searchEntity.getTouxiang()).into(img_head);
        }


        // The id extra is always an empty string here. The listener is set on each bind and
        // captures that row's entity.
        helper.getView(R.id.rl_teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("id", "");
                intent.putExtra("weburl", searchEntity.getUrl());
                intent.putExtra("type", "gonggao");
                context.startActivity(intent);
            }
        });
    }
}
