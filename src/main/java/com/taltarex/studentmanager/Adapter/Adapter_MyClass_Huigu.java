/*
 * Fills each row from a HuiguEntity with its picture, title, the name from its laoshiinfo and a
 * status text. A tap opens KechengReviewActivity with the row's id and whether its type is
 * "kaoshi". The status text is the entity's status name, replaced by "考试" for that type.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.KechengReviewActivity;
import com.taltarex.studentmanager.Entity.HuiguEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class Adapter_MyClass_Huigu extends BaseQuickAdapter<HuiguEntity> {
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
    
    public List<HuiguEntity> getmData() {
        return mData;
    }


    public void setmData(List<HuiguEntity> mData) {
        this.mData = mData;
    }

    private List<HuiguEntity> mData;

    public Adapter_MyClass_Huigu(int layoutResId, @Nullable List<HuiguEntity> data) {
        super(layoutResId, data);
    }

    public Adapter_MyClass_Huigu(@Nullable List<HuiguEntity> data) {
        super(data);
    }

    public Adapter_MyClass_Huigu(@Nullable View contentView, @Nullable List<HuiguEntity> data) {
        super(contentView, data);
    }
    
    public Adapter_MyClass_Huigu(Context context, List<HuiguEntity> data){
        super(R.layout.item_myclass_coursereview, data);
        this.context = context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HuiguEntity searchEntity) {
       
        ImageView img_head = helper.getView(R.id.img_head);

            // The cast requires an Activity, and a destroyed one skips the picture load. When the
            // load runs, getPicinfo() must be non-null.
            if (!CommenUtils.isDestroy((Activity) context)){
            Glide.with(context).load(searchEntity.getPicinfo().getPicurl()).into(img_head);
        }
        helper.setText(R.id.tx_title, searchEntity.getTitle());
        // getLaoshiinfo() must be non-null, or binding throws NullPointerException.
        helper.setText(R.id.tx_tname, searchEntity.getLaoshiinfo().getName());
        helper.setText(R.id.tx_show, searchEntity.getStatusname());
        type = searchEntity.getType();
        // tx_show is set from the status name first on every bind, so a recycled row never keeps
        // the replaced text. A null type throws NullPointerException here.
        if(type.equals("kaoshi")){
              helper.setText(R.id.tx_show, "考试");
        }

        helper.getView(R.id.rl_huigu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, KechengReviewActivity.class);
                intent.putExtra("id", searchEntity.getId());
                intent.putExtra("iskaoshi", searchEntity.getType().equals("kaoshi"));
                context.startActivity(intent);
            }
        });
    }
    /**
     * Shared by all rows and overwritten on each bind, so it holds only the last bound row's type.
     * The tap reads the type from its own entity instead.
     */
    private String type;
    
}
