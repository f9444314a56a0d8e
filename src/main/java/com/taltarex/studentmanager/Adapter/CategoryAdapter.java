/*
 * Keeps one selected index. On each bind the row at that layout position gets btn_bg and the
 * fffffff color, and every other row gets class_record_n and f666666.
 */
package com.taltarex.studentmanager.Adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.vo.CategoryEntity;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryEntity> {
    
    /**
     * Starts at 0, so the first row is styled as selected before any call.
     */
    private  int position ;
    public void setPosition(int position) {
        this.position = position;
        // Rebinds every row, so both the old and the new selection are restyled.
        notifyDataSetChanged();
    }

    public CategoryAdapter(int layoutResId, @Nullable List<CategoryEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.chk_name, item.getName());
        TextView tv_category = helper.getView(R.id.chk_name);
        // The layout position counts header views too, so setPosition must be given an index in
        // that same numbering.
        if(position ==helper.getLayoutPosition()){
            tv_category.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_bg));
            tv_category.setTextColor(ContextCompat.getColor(mContext,R.color.fffffff));
        }else{
            tv_category.setBackground(ContextCompat.getDrawable(mContext,R.drawable.class_record_n));
            tv_category.setTextColor(ContextCompat.getColor(mContext,R.color.f666666));
        }
    }
}
