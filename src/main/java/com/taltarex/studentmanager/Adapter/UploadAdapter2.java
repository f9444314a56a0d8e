/*
 * A BaseQuickAdapter that fills item_uploadcom2 for each UploadEntity, using two image views.
 * Pictures and audio use img_type, and video uses iv_vedio, which shows a frame taken from the
 * file. A picture tap opens BigImgActivity with the path as "ImgUrl". An audio tap toggles
 * playback on a single MyPlayer kept by the adapter. Video taps and deletes post the
 * "UploadAdapter_Video" and "UploadAdapter" events, with the same delete tag as UploadAdapter.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.BigImgActivity;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.UploadEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.View.MyPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadAdapter2 extends BaseQuickAdapter<UploadEntity> {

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

    public UploadAdapter2(int layoutResId, List<UploadEntity> data) {
        super(layoutResId, data);
    }

    public UploadAdapter2(List<UploadEntity> data) {
        super(data);
    }

    public UploadAdapter2(Context context, List<UploadEntity> mData) {
        super(R.layout.item_uploadcom2, mData);
        this.context = context;
        this.mData = mData;
    }

    /**
     * Created on the first bind and then reused for every audio row in this adapter.
     */
    private MyPlayer mediaPlayer;
    @Override
    protected void convert(BaseViewHolder holder, final UploadEntity searchEntity) {

        ImageView imageView = holder.getView(R.id.img_type);
        ImageView iv_vedio = holder.getView(R.id.iv_vedio);

        // Each branch sets the visibility of both image views, so a reused row shows only the view
        // that matches its type.
        if (searchEntity.getType() == Constants.Upload_Pic)
        {
            imageView.setVisibility(View.VISIBLE);
            iv_vedio.setVisibility(View.GONE);
            Glide.with(context).load(searchEntity.getFilepath()).into(imageView);
        }else if (searchEntity.getType() == Constants.Upload_yuyin) {
            imageView.setVisibility(View.VISIBLE);
            iv_vedio.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.yinp).into(imageView);
        }else if (searchEntity.getType() == Constants.Upload_Video) {
            imageView.setVisibility(View.GONE);
            iv_vedio.setVisibility(View.VISIBLE);
            iv_vedio.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide's frame() takes microseconds, so 1000*1000 picks the frame at one second; the
            // long cast makes the multiplication run in long. A placeholder shows while the frame
            // loads, and an error image shows if it fails.
            RequestOptions options = new RequestOptions().frame((long) 1000*1000).centerCrop().error(R.mipmap.loaderror).placeholder(R.mipmap.onload);
            // setDefaultRequestOptions works on the request manager for this context, not on this
            // one load only.
            Glide.with(context).setDefaultRequestOptions(options).load(searchEntity.getFilepath()).into(iv_vedio);
        }

        holder.getView(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusEntity("UploadAdapter",searchEntity));
            }
        });

        // One player for the whole list, so a tap after a rebind still reaches the playing one.
        if (mediaPlayer == null)
            mediaPlayer = new MyPlayer();
        holder.getView(R.id.img_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEntity.getType() == Constants.Upload_Pic)
                {
                    Intent intent = new Intent(context, BigImgActivity.class);
                    intent.putExtra("ImgUrl",searchEntity.getFilepath());
                    context.startActivity(intent);
                }else if (searchEntity.getType() == Constants.Upload_yuyin) {
                    // The check looks at the shared player, not this row. A tap on any audio row
                    // while a clip is playing only stops it, and a second tap is needed to play
                    // the new file.
                    if (mediaPlayer.getmPlayer().isPlaying())
                    {
                        mediaPlayer.getmPlayer().stop();
                    }else{
                        mediaPlayer.play(context, Uri.parse(searchEntity.getFilepath()));
                        mediaPlayer.start();
                    }
                }else if (searchEntity.getType() == Constants.Upload_Video) {
                    // Video playback is left to the subscriber of the "UploadAdapter_Video" event.
                    EventBus.getDefault().post(new EventBusEntity("UploadAdapter_Video",searchEntity));
                }
            }
        });

        // Both delete states are set here because rows are reused.
        if (searchEntity.isHideDelBtn())
            holder.getView(R.id.btn_del).setVisibility(View.GONE);
        else
            holder.getView(R.id.btn_del).setVisibility(View.VISIBLE);

        // iv_vedio is visible only for video rows, and the type check repeats that rule before the
        // event is posted.
        holder.getView(R.id.iv_vedio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEntity.getType() == Constants.Upload_Video) {
                    EventBus.getDefault().post(new EventBusEntity("UploadAdapter_Video",searchEntity));
                }
            }
        });
    }
}
