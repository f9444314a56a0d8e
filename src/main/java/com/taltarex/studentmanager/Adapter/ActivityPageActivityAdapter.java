/*
 * Shows JifenListEntity items in item_activitypage_activity rows with title, remaining price,
 * sales count and a Glide picture. Tapping a row's rl_info area opens ActivityInfoKanjiaActivity
 * with the item's hid as the "hid" extra. Each bind sets a fresh click listener that captures that
 * bind's entity, so a recycled row opens the item it currently shows.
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
import com.taltarex.studentmanager.Activity.ActivityInfoKanjiaActivity;
import com.taltarex.studentmanager.Entity.JifenListEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class ActivityPageActivityAdapter extends BaseQuickAdapter<JifenListEntity> {
    private Context context;
    private List<JifenListEntity> mData;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<JifenListEntity> getmData() {
        return mData;
    }

    public void setmData(List<JifenListEntity> mData) {
        this.mData = mData;
    }

    public ActivityPageActivityAdapter(int layoutResId, List<JifenListEntity> data) {
        super(layoutResId, data);
    }

    public ActivityPageActivityAdapter(List<JifenListEntity> data) {
        super(data);
    }

    public ActivityPageActivityAdapter(View contentView, List<JifenListEntity> data) {
        super(contentView, data);
    }

    public ActivityPageActivityAdapter(Context context, List<JifenListEntity> mData) {
        super(R.layout.item_activitypage_activity, mData);
        this.context = context;
        this.mData = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JifenListEntity searchEntity) {
        helper.setText(R.id.tx_title, searchEntity.getTitle());
        // The price comes from getUser(), which must be non-null; leftprice "12.5" shows as "¥
        // 12.5", with a space after the sign.
        helper.setText(R.id.tx_jfen, "¥ " + searchEntity.getUser().getLeftprice());
        // Sales are joined to 人 by string concatenation, so 3 shows as "3人".
        helper.setText(R.id.tx_sale, searchEntity.getSales()+"人");
        ImageView img_jifen = helper.getView(R.id.img_jifen);
        // The cast needs an Activity context; when isDestroy reports it destroyed, no load starts
        // and the ImageView keeps whatever it showed before.
        if (!CommenUtils.isDestroy((Activity) context)) {
            Glide.with(context).load(searchEntity.getPicurl()).into(img_jifen);
        }
        helper.getView(R.id.rl_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the adapter's context, so this needs the
                // Context constructor's context.
                Intent intent=new Intent(context, ActivityInfoKanjiaActivity.class);
                intent.putExtra("hid",searchEntity.getHid());
                context.startActivity(intent);
            }
        });
    }

}
