/*
 * Lists course lessons as item_parentclasspage_list rows, with a cover image, title, price label
 * and a marker for video or audio media. Tapping a row checks the lesson's buy price. A price of
 * zero posts a "HaveBuy" EventBus event. Any other price posts a "WantBuy" event and then opens a
 * dialog whose confirm button starts PayOrderActivity for that lesson. The context must be an
 * Activity for the destroyed-check casts.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.PayOrderActivity;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.KeshiEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KeshiAdapter extends BaseQuickAdapter<KeshiEntity> {
    private Context context;
    private List<KeshiEntity> mData;
   /**
    * Stored by the three-argument constructor.
    */
   private String type;
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }



    public List<KeshiEntity> getmData() {
        return mData;
    }

    public void setmData(List<KeshiEntity> mData) {
        this.mData = mData;
    }
    public KeshiAdapter(int layoutResId, List<KeshiEntity> data) {
        super(layoutResId, data);
    }
    public KeshiAdapter(List<KeshiEntity> data) {
        super(data);
    }
    public KeshiAdapter(View contentView, List<KeshiEntity> data){
        super(contentView,data);
    }
    public KeshiAdapter(Context context,List<KeshiEntity> mData,String type){
        super(R.layout.item_parentclasspage_list,mData);
        this.context=context;
        this.mData=mData;
        this.type=type;
    }
    @Override
    protected void convert(BaseViewHolder holder, final KeshiEntity searchEntity) {
        // If picinfo is null the image, title, price and media markers are all left unset. Only
        // the click listener below is still attached.
        if(searchEntity.getPicinfo()!=null){
            ImageView imageView=holder.getView(R.id.img_head);
            if(!CommenUtils.isDestroy((Activity) context)){
                Glide.with(context).load(searchEntity.getPicinfo().getPicurl()).into(imageView);
            }
            holder.setText(R.id.tx_title,searchEntity.getName());
            holder.setText(R.id.tx_price,searchEntity.getPricename());
            if(searchEntity.getPicinfo().getType()!=null){
                // "mp4" shows both overlay views. "mp3" hides img_mpf and fills img_mp with the
                // audio icon. A missing or other type leaves both overlays as they were.
                if(searchEntity.getPicinfo().getType().equals("mp4")){//视频
                    holder.getView(R.id.img_mp).setVisibility(View.VISIBLE);
                    holder.getView(R.id.img_mpf).setVisibility(View.VISIBLE);
                }else if(searchEntity.getPicinfo().getType().equals("mp3")){
                    holder.getView(R.id.img_mpf).setVisibility(View.GONE);
                    holder.getView(R.id.img_mp).setVisibility(View.VISIBLE);
                    ImageView img_mp=holder.getView(R.id.img_mp);
                    if(!CommenUtils.isDestroy((Activity) context)){
                        Glide.with(context).load(context.getResources().getDrawable(R.drawable.icon_audio)).into(img_mp);
                    }

                }
            }
        }


        // Attached whatever picinfo is. getBuyprice must parse as a float: "0" and "0.00" both
        // count as zero, and a non-numeric price throws when the row is tapped.
        holder.setOnClickListener(R.id.rl_class, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Float.valueOf(searchEntity.getBuyprice())==0){
                    EventBus.getDefault().post(new EventBusEntity("ClassesInfoActivity_HaveBuy",searchEntity));
                }else{
                    EventBus.getDefault().post(new EventBusEntity("ClassesInfoActivity_WantBuy",searchEntity));
                    // The WantBuy event is posted before the dialog appears, so subscribers see it
                    // whether or not the user then pays.
                    showDialog(searchEntity);

                }

            }
        });
    }
    /**
     * The dialog has its own "Cancel" and "OK" buttons. Cancel's handler is empty, so it only
     * closes the dialog. OK passes the lesson id as "hid", the type "keshi" and an empty "banjiid"
     * to PayOrderActivity.
     */
    private void showDialog(final KeshiEntity searchEntity) {
        AlertDialog dialog = new  AlertDialog.Builder(context)
                .setTitle("付费提示")
                .setMessage("你还未购买该课时，请购买")
                .setIcon(R.drawable.icon_log)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent();
                        intent.putExtra("hid",searchEntity.getId());
                        intent.putExtra("type","keshi");
                        intent.putExtra("banjiid","");
                        intent.setClass(context,PayOrderActivity.class);
                        context.startActivity(intent);
                    }
                })
                .create();
        dialog.show();
    }

}
