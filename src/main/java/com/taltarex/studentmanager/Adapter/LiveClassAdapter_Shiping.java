/*
 * Binds getlbfilesBean items into a caller-chosen layout that must contain name, sub_name,
 * live_time, class_img and imageView4. It shows name, teacher and time, loads the picture through
 * GlideLoadUtils and hides imageView4 for every item.
 */
package com.taltarex.studentmanager.Adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.getlbfilesBean;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.GlideLoadUtils;

import java.util.List;

public class LiveClassAdapter_Shiping extends BaseQuickAdapter<getlbfilesBean> {



    public LiveClassAdapter_Shiping(int layoutResId, List<getlbfilesBean> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, getlbfilesBean item) {
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.sub_name,item.getLaoshiname());
        helper.setText(R.id.live_time,item.getAddtime());

        ImageView class_img = helper.getView(R.id.class_img);
        // Uses the base class's mContext, since this adapter has no context field of its own.
        GlideLoadUtils.getInstance().glideLoad(mContext,item.getPicurl(),class_img,0);
        helper.setVisible(R.id.imageView4,false);



    }



}
