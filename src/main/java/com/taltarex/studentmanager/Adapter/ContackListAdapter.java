/*
 * Lists recent conversations from LiaotianEntity items, each with avatar, name, time and a
 * one-line preview. Text messages show their content, and pictures, audio and video show a fixed
 * bracketed label. Tapping a row opens ChatActivity with jpushappkey, touid under the key "uid",
 * and name. The avatar is loaded only while the activity held as context is not destroyed.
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
import com.taltarex.studentmanager.Entity.LiaotianEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class ContackListAdapter extends BaseQuickAdapter<LiaotianEntity> {
    private Context context;
    private List<LiaotianEntity> mData;

    public ContackListAdapter(int layoutResId, List<LiaotianEntity> data) {
        super(layoutResId, data);
    }

    public ContackListAdapter(List<LiaotianEntity> data) {
        super(data);
    }

    public ContackListAdapter(View contentView, List<LiaotianEntity> data) {
        super(contentView, data);
    }

    /**
     * The only constructor that sets context, which convert needs for the Activity cast, Glide and
     * starting ChatActivity.
     */
    public ContackListAdapter(Context context, List<LiaotianEntity> data) {
        super(R.layout.item_contacklist, data);
        this.context=context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiaotianEntity item) {
        ImageView imageView = helper.getView(R.id.head_icon);
        // context must be an Activity, because of the cast.
        if(!CommenUtils.isDestroy((Activity) context)){
            Glide.with(context).load(item.getTouxiang()).into(imageView);
        }
        helper.setText(R.id.tx_name,item.getName());
        helper.setText(R.id.tx_time_ido,item.getAddtime());
        // getType must be non-null. Example: "pic" shows "[图片]", "mp3" "[音频]" and "mp4" "[视频]".
        // Any other type sets no preview text.
        if(item.getType().equals("text")){
            helper.setText(R.id.tx_content,item.getContent());
        }else if(item.getType().equals("pic")){
            helper.setText(R.id.tx_content,"[图片]");
        }else if(item.getType().equals("mp3")){
            helper.setText(R.id.tx_content,"[音频]");
        }else if(item.getType().equals("mp4")){
            helper.setText(R.id.tx_content,"[视频]");
        }

        helper.getView(R.id.rl_chart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("jpushappkey",item.getJpushappkey());
                // The chat partner here is getTouid, while ContackAdapter puts getUid under the
                // same "uid" key.
                intent.putExtra("uid",item.getTouid());
                intent.putExtra("name",item.getName());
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

    public List<LiaotianEntity> getmData() {
        return mData;
    }

    public void setmData(List<LiaotianEntity> mData) {
        this.mData = mData;
    }
}
