/*
 * Adapter for ClassesEntity rows that uses the item_activityinfo_pinrenqi_jizan layout when built
 * with a Context. That constructor stores the context and list. The layout-id, data-only and
 * content-view constructors only forward to BaseQuickAdapter, so getContext and getmData return
 * null for them until the setters are called.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class ActivityInfoPinrenqiJizanAdapter extends BaseQuickAdapter<ClassesEntity> {
    private Context context;
    private List<ClassesEntity> mData;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<ClassesEntity> getmData() {
        return mData;
    }

    public void setmData(List<ClassesEntity> mData) {
        this.mData = mData;
    }

    public ActivityInfoPinrenqiJizanAdapter(int layoutResId, List<ClassesEntity> data) {
        super(layoutResId, data);
    }

    public ActivityInfoPinrenqiJizanAdapter(List<ClassesEntity> data) {
        super(data);
    }

    public ActivityInfoPinrenqiJizanAdapter(View contentView, List<ClassesEntity> data) {
        super(contentView, data);
    }
    public ActivityInfoPinrenqiJizanAdapter(Context context,List<ClassesEntity> mData) {
        super(R.layout.item_activityinfo_pinrenqi_jizan,mData);
        this.context=context;
        // Stores the same reference passed to super, not a copy.
        this.mData=mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassesEntity item) {



    }

}
