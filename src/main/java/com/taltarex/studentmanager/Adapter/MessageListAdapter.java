/*
 * Adapter for ClassesEntity items that uses the item_message layout. Its convert step binds no
 * fields, so each row shows only what the layout itself contains. The four-argument constructor
 * writes the context into the mContext field inherited from BaseQuickAdapter. Because of that,
 * this class's own context field, and therefore getContext, stays null until setContext is called.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<ClassesEntity> {
    private Context context;
    /**
     * This is a separate reference from the list the base adapter renders. Replacing it through
     * setmData does not change what super was given.
     */
    private List<ClassesEntity> mData;

    public List<ClassesEntity> getmData() {
        return mData;
    }

    public void setmData(List<ClassesEntity> mData) {
        this.mData = mData;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public MessageListAdapter(int layoutResId, @Nullable List<ClassesEntity> data) {
        super(layoutResId, data);
    }

    public MessageListAdapter(@Nullable List<ClassesEntity> data) {
        super(data);
    }

    public MessageListAdapter(View headerView, @Nullable List<ClassesEntity> data) {
        super(headerView, data);
    }

    public MessageListAdapter(Context mContext, List<ClassesEntity> mData) {
        super(R.layout.item_message, mData);
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassesEntity item) {

    }


}
