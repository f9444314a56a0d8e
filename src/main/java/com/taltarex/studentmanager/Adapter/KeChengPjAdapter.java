/*
 * Shows course reviews as item_kecheng_leave_new rows: the reviewer's avatar and name, time, text,
 * a star rating and any teacher reply. The context given to the Context-and-list constructor must
 * be an Activity, because convert casts it to check that the Activity is still alive before each
 * Glide load.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.EvaluateEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.xl.ratingbar.MyRatingBar;

import java.util.List;

public class KeChengPjAdapter extends BaseQuickAdapter<EvaluateEntity> {
    private Context context;
    private List<EvaluateEntity> mData;
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }



    public List<EvaluateEntity> getmData() {
        return mData;
    }

    public void setmData(List<EvaluateEntity> mData) {
        this.mData = mData;
    }
    public KeChengPjAdapter(int layoutResId, List<EvaluateEntity> data) {
        super(layoutResId, data);
    }
    public KeChengPjAdapter(List<EvaluateEntity> data) {
        super(data);
    }
    public KeChengPjAdapter(View contentView, List<EvaluateEntity> data){
        super(contentView,data);
    }
    public KeChengPjAdapter(Context context,List<EvaluateEntity> mData){
        super(R.layout.item_kecheng_leave_new,mData);
        this.context=context;
        this.mData=mData;
    }
    @Override
    protected void convert(BaseViewHolder holder, EvaluateEntity entity) {
        // A null entity leaves the row with whatever views it already had.
        if(entity!=null){
            ImageView img_head=holder.getView(R.id.img_head);
            // The avatar is not loaded once the Activity is destroyed, but the text fields below
            // are still set.
            if(!CommenUtils.isDestroy((Activity) context)){
                Glide.with(context).load(entity.getUserinfo().getTouxiang()).into(img_head);
            }
            // getUserinfo must not be null, since both the avatar and the name go through it.
            holder.setText(R.id.tx_kname,entity.getUserinfo().getName());
            holder.setText(R.id.tx_time_ido,entity.getAddtime());
            holder.setText(R.id.tx_content,entity.getContent());
            MyRatingBar mybar=holder.getView(R.id.mybar);
            if(entity.getPingfen()!=null){
                // The score string is parsed, rounded down and parsed back into a float. "4.7"
                // becomes 4.0 and gives four stars. A string that is not a number throws
                // NumberFormatException, and a null score leaves the bar untouched.
                mybar.setStar(Float.valueOf(Math.floor(Float.valueOf(entity.getPingfen()))+""));
            }
            // An empty reply is treated the same as null: the reply view is hidden.
            if(entity.getReply()!=null && entity.getReply().length()>0){
                holder.getView(R.id.tx_rep).setVisibility(View.VISIBLE);
                holder.setText(R.id.tx_rep,"老师回复:"+entity.getReply());
            }else{
                holder.getView(R.id.tx_rep).setVisibility(View.GONE);
            }
        }
    }


}
