/*
 * Shows uploaded homework items, which are text, pictures, audio or video, in rows built from
 * item_dowork. convert first hides all four content views and then shows the one that matches the
 * entity's type constant. Picture taps open BigImgActivity with the file path. Audio taps post an
 * EventBus event for a listener elsewhere to play. Video players are set up on a shared Handler
 * 500 ms after binding, and skipped if the hosting Activity has been destroyed by then.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.BigImgActivity;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.UploadEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoworkAdapter extends BaseQuickAdapter<UploadEntity> {
    private Context context;
    private List<UploadEntity> mData;
    /**
     * Set only by the three-argument constructor.
     */
    private int type;
    /**
     * Built on whatever thread creates the adapter and posts to that thread's Looper. Every video
     * row's delayed setup goes through it.
     */
    Handler handler=new Handler();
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
    public DoworkAdapter(int layoutResId, List<UploadEntity> data) {
        super(layoutResId, data);
    }
    public DoworkAdapter(List<UploadEntity> data) {
        super(data);
    }
    public DoworkAdapter(View contentView, List<UploadEntity> data){
        super(contentView,data);
    }
    /**
     * context must be an Activity, because the delayed video setup casts it to Activity.
     */
    public DoworkAdapter(Context context,List<UploadEntity> mData,int type){
        super(R.layout.item_dowork,mData);
        this.context=context;
        this.mData=mData;
        this.type=type;
    }
    @Override
    protected void convert(BaseViewHolder holder, final UploadEntity searchEntity) {

        // A recycled row may show another type's view, so all four are hidden first and each
        // branch makes its own view VISIBLE. A type that matches no branch shows none of them.
        holder.getView(R.id.tx_dowork).setVisibility(View.GONE);
        holder.getView(R.id.img_ido).setVisibility(View.GONE);
        holder.getView(R.id.rl_mp3_ido).setVisibility(View.GONE);
        holder.getView(R.id.playerstandard_ido).setVisibility(View.GONE);
        // Types are compared against Constants with ==, so they are primitive constants. Text rows
        // show getFilepath itself as the body text.
        if(searchEntity.getType()== Constants.Upload_Text){//文本
            holder.getView(R.id.tx_dowork).setVisibility(View.VISIBLE);
            holder.setText(R.id.tx_dowork,searchEntity.getFilepath());
        }else if(searchEntity.getType()== Constants.Upload_Pic){//图片
            holder.getView(R.id.img_ido).setVisibility(View.VISIBLE);
            ImageView img_ido=holder.getView(R.id.img_ido);
            Glide.with(context).load(searchEntity.getFilepath()).into(img_ido);
            holder.getView(R.id.img_ido).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, BigImgActivity.class);
                    intent.putExtra("ImgUrl",searchEntity.getFilepath());
                    context.startActivity(intent);
                }
            });
        }else if(searchEntity.getType()== Constants.Upload_yuyin){//音频
            holder.getView(R.id.rl_mp3_ido).setVisibility(View.VISIBLE);

            holder.setText(R.id.tx_kctype_ido,searchEntity.getFilename());
            holder.setText(R.id.tx_type_ido,"mp3");//类型
            holder.setText(R.id.t_from_ido,"来自："+searchEntity.getFrom());//来自
        }else if(searchEntity.getType()== Constants.Upload_Video){//视频
            holder.getView(R.id.playerstandard_ido).setVisibility(View.VISIBLE);
            final JCVideoPlayerStandard playerstandard_ido=holder.getView(R.id.playerstandard_ido);
            // The player is set up 500 ms after binding instead of right away. When the runnable
            // runs it checks whether the Activity was destroyed meanwhile, and if so does nothing,
            // so no player or Glide load is started for a dead Activity.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String name=searchEntity.getFilename();
                    // A missing file name becomes an empty title, so setUp never receives null.
                    if(name==null){
                        name="";
                    }
                    if(CommenUtils.isDestroy((Activity) context)){
                        return;
                    }else{
                        playerstandard_ido.setUp(searchEntity.getFilepath(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, name);
                        // The video's own path is also given to Glide as the thumbnail source.
                        Glide.with(context).load(searchEntity.getFilepath()).into(playerstandard_ido.thumbImageView);
                    }

                }
            },500);
        }


        // Every row gets this listener, even when the audio block is hidden. The tap posts the
        // whole entity under the key "StartMP3Mediaplayer" for a subscriber to start playback.
        holder.getView(R.id.rl_mp3_ido).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusEntity("StartMP3Mediaplayer",searchEntity));
            }
        });

        // This replaces the listener set in the picture branch with one that does the same thing.
        // Every row therefore opens BigImgActivity with its file path under "ImgUrl".
        holder.getView(R.id.img_ido).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, BigImgActivity.class);
                intent.putExtra("ImgUrl",searchEntity.getFilepath());
                context.startActivity(intent);
            }
        });
    }



    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
