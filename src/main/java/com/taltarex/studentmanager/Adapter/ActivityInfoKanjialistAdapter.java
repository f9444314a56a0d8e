/*
 * Binds each LogsEntity to an item_activityinfo_kanjia_list row: avatar, nickname, add time, and
 * an action text chosen by the zan flag. Avatars load through Glide only while
 * CommenUtils.isDestroy reports the context Activity as alive.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.LogsEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class ActivityInfoKanjialistAdapter extends BaseQuickAdapter<LogsEntity> {
    private Context context;
    private List<LogsEntity> mData;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<LogsEntity> getmData() {
        return mData;
    }

    public void setmData(List<LogsEntity> mData) {
        this.mData = mData;
    }

    public ActivityInfoKanjialistAdapter(int layoutResId, List<LogsEntity> data) {
        super(layoutResId, data);
    }

    public ActivityInfoKanjialistAdapter(List<LogsEntity> data) {
        super(data);
    }

    public ActivityInfoKanjialistAdapter(View contentView, List<LogsEntity> data) {
        super(contentView, data);
    }
    public ActivityInfoKanjialistAdapter(Context context,List<LogsEntity> mData) {
        super(R.layout.item_activityinfo_kanjia_list,mData);
        this.context=context;
        this.mData=mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogsEntity item) {

        ImageView img_head = helper.getView(R.id.img_head);
        // The cast requires the stored context to be an Activity; any other kind of Context throws
        // ClassCastException before the check runs.
        if(!CommenUtils.isDestroy((Activity) context)){
            Glide.with(context).load(item.getTouxiang()).into(img_head);
        }
        helper.setText(R.id.tx_kname,item.getNickname());
        helper.setText(R.id.tx_content,item.getAddtime());
        // getZan must hold an integer string or Integer.valueOf throws. A value of 1 shows the
        // fixed like text; any other number shows the price between 砍掉 and 元, so price "5" gives
        // "砍掉5元".
        if(Integer.valueOf(item.getZan())==1){
            helper.setText(R.id.tx_contral,"赞了一下");
        }else{
            helper.setText(R.id.tx_contral,"砍掉"+item.getPrice()+"元");
        }

    }

}
