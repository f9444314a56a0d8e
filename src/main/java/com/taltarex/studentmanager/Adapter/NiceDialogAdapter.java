/*
 * Shows each ScrollNiceStringEntity as a row with its value text in tv_value. The list-only
 * constructor fixes the layout to nicedialog_item, while the other two take a layout id or header
 * view from the caller.
 */
package com.taltarex.studentmanager.Adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.ScrollNiceStringEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class NiceDialogAdapter extends BaseQuickAdapter<ScrollNiceStringEntity> {




    public NiceDialogAdapter(int layoutResId, @Nullable List<ScrollNiceStringEntity> data) {
        super(layoutResId, data);
    }

    public NiceDialogAdapter(@Nullable List<ScrollNiceStringEntity> data) {
        super(R.layout.nicedialog_item, data);
    }

    public NiceDialogAdapter(View headerView, @Nullable List<ScrollNiceStringEntity> data) {
        super(headerView, data);
    }





    @Override
    protected void convert(BaseViewHolder helper, final ScrollNiceStringEntity item) {
        helper.setText(R.id.tv_value,item.getValue());
    }
}
