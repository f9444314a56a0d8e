/*
 * Fills each item_living row from a ClazzRoom: the title goes into R.id.name, the subtitle into
 * R.id.teacher_name and the live time into R.id.time.
 */
package com.taltarex.studentmanager.live.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.live.ClazzRoom;

import java.util.List;

public class LivingAdapter extends BaseQuickAdapter<ClazzRoom> {


    /**
     * The list may be null, as the annotation allows, and is handed straight to BaseQuickAdapter.
     */
    public LivingAdapter(int layoutResId, @Nullable List<ClazzRoom> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClazzRoom item) {
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.teacher_name, item.getSubTitle());
        helper.setText(R.id.time,item.getLive_time());
    }
}
