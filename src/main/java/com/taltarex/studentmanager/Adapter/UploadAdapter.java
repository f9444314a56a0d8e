/*
 * A BaseQuickAdapter that fills item_uploadcom with one row per UploadEntity. A picture shows a
 * thumbnail from its file path, while audio and video show fixed icons. Each row gets a label with
 * a type-specific prefix followed by getFilename. The delete button follows isHideDelBtn and posts
 * an "UploadAdapter" event with the entity, leaving the removal to the subscriber.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.UploadEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadAdapter extends BaseQuickAdapter<UploadEntity> {

    private Context context;
    private List<UploadEntity> mData;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<UploadEntity> getmData() {
        return mData;
    }

    public void setmData(List<UploadEntity> mData) {
        this.mData = mData;
    }

    public UploadAdapter(int layoutResId, List<UploadEntity> data) {
        super(layoutResId, data);
    }

    public UploadAdapter(List<UploadEntity> data) {
        super(data);
    }

    public UploadAdapter(View contentView, List<UploadEntity> data) {
        super(contentView, data);
    }

    /**
     * Only this constructor sets the context that the Glide calls in convert use.
     */
    public UploadAdapter(Context context, List<UploadEntity> mData) {
        super(R.layout.item_uploadcom, mData);
        this.context = context;
        this.mData = mData;
    }

    @Override
    protected void convert(BaseViewHolder holder, final UploadEntity searchEntity) {

        ImageView imageView = holder.getView(R.id.img_type);

        // The type is matched against the three Constants upload kinds; each kind picks both the
        // image and the label prefix.
        if (searchEntity.getType() == Constants.Upload_Pic)
        {
            Glide.with(context).load(searchEntity.getFilepath()).into(imageView);
            // The prefix means photo time, so getFilename is shown as the capture time, e.g.
            // "拍照时间：" followed by the name.
            holder.setText(R.id.tx_filename,"拍照时间："+searchEntity.getFilename());
        }else if (searchEntity.getType() == Constants.Upload_yuyin) {
            Glide.with(context).load(R.drawable.icon_audio_voice).into(imageView);
            holder.setText(R.id.tx_filename,"录音时间："+searchEntity.getFilename());
        }else if (searchEntity.getType() == Constants.Upload_Video) {
            Glide.with(context).load(R.drawable.icon_vcr).into(imageView);
            holder.setText(R.id.tx_filename,"录像时间："+searchEntity.getFilename());
        }

        // Both visibilities are set so a reused row does not keep the last row's delete state.
        if (searchEntity.isHideDelBtn())
            holder.getView(R.id.btn_del).setVisibility(View.GONE);
        else
            holder.getView(R.id.btn_del).setVisibility(View.VISIBLE);

        holder.getView(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the entity itself, so the subscriber can find and remove it
                // from its list.
                EventBus.getDefault().post(new EventBusEntity("UploadAdapter",searchEntity));
            }
        });
    }
}
