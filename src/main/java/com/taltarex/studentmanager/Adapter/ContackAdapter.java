/*
 * Lists contacts from ContackEntity items, each with avatar, name and a tap area. The tap opens
 * ChatActivity with the contact's jpushappkey, uid and name as extras. The avatar is loaded only
 * while the activity held as context is not destroyed, as checked by CommenUtils.isDestroy.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.ChatActivity;
import com.taltarex.studentmanager.Entity.ContackEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class ContackAdapter extends BaseQuickAdapter<ContackEntity> {
    /**
     * Set only by the Context constructor and setContext. convert uses it for Glide, the destroyed
     * check and starting ChatActivity.
     */
    private Context context;
    private List<ContackEntity> mData;

    public ContackAdapter(int layoutResId, List<ContackEntity> data) {
        super(layoutResId, data);
    }

    public ContackAdapter(List<ContackEntity> data) {
        super(data);
    }

    public ContackAdapter(View contentView, List<ContackEntity> data) {
        super(contentView, data);
    }

    /**
     * The only constructor that sets context and mData; the others leave both null.
     */
    public ContackAdapter(Context context, List<ContackEntity> data) {
        super(R.layout.item_contack, data);
        this.context=context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContackEntity item) {
        ImageView imageView = helper.getView(R.id.head_icon);
        // context must be an Activity, since it is cast for this check. When the check fails, the
        // avatar is left as it was.
        if(!CommenUtils.isDestroy((Activity) context)){
            Glide.with(context).load(item.getTouxiang()).into(imageView);
        }
        helper.setText(R.id.tx_name,item.getName());
        helper.getView(R.id.rl_chart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("jpushappkey",item.getJpushappkey());
                intent.putExtra("uid",item.getUid());
                intent.putExtra("name",item.getName());
                // The intent is copied into a new Intent before starting, and the copy carries the
                // same extras.
                context.startActivity(new Intent(intent));
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<ContackEntity> getmData() {
        return mData;
    }

    public void setmData(List<ContackEntity> mData) {
        this.mData = mData;
    }
}
