/*
 * Adapter for ClassesEntity rows on BaseQuickAdapter. Only the Context constructor picks the
 * item_acvitiry layout and stores the context and list. The other three constructors hand their
 * arguments to the base class and leave both fields null until the setters run.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class ActivityAdapter extends BaseQuickAdapter<ClassesEntity> {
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

    public ActivityAdapter(int layoutResId, List<ClassesEntity> data) {
        super(layoutResId, data);
    }

    public ActivityAdapter(List<ClassesEntity> data) {
        super(data);
    }

    public ActivityAdapter(View contentView, List<ClassesEntity> data) {
        super(contentView, data);
    }
    public ActivityAdapter(Context context,List<ClassesEntity> mData) {
        super(R.layout.item_acvitiry,mData);
        this.context=context;
        // The field refers to the same list object given to the base class, not a copy.
        this.mData=mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassesEntity item) {



    }

}
