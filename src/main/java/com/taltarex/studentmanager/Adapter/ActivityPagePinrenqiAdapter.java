/*
 * Fills item_activitypage_pinrenqi rows from JifenListEntity: title, a combined price-and-likes
 * line, sales count and a Glide picture. Tapping rl_pinrenqi opens ActivityInfoPinrenqiActivity
 * with the item's hid as the "hid" extra.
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
import com.taltarex.studentmanager.Activity.ActivityInfoPinrenqiActivity;
import com.taltarex.studentmanager.Entity.JifenListEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class ActivityPagePinrenqiAdapter extends BaseQuickAdapter<JifenListEntity> {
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

    public ActivityPagePinrenqiAdapter(int layoutResId, List<JifenListEntity> data) {
        super(layoutResId, data);
    }

    public ActivityPagePinrenqiAdapter(List<JifenListEntity> data) {
        super(data);
    }

    public ActivityPagePinrenqiAdapter(View contentView, List<JifenListEntity> data) {
        super(contentView, data);
    }

    public ActivityPagePinrenqiAdapter(Context context, List<JifenListEntity> mData) {
        super(R.layout.item_activitypage_pinrenqi, mData);
        this.context = context;
        this.mData = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JifenListEntity searchEntity) {
        helper.setText(R.id.tx_title, searchEntity.getTitle());
         // Joins two fields of getUser(), which must be non-null: leftprice "9.9" and leftzan "20"
         // give "¥9.9+20赞", with no spaces.
         helper.setText(R.id.tx_jf, "¥"+searchEntity.getUser().getLeftprice()+"+"+searchEntity.getUser().getLeftzan()+"赞");
        // Concatenation turns sales 15 into "15人".
        helper.setText(R.id.tx_sale,searchEntity.getSales()+"人");
        ImageView img_jifen = helper.getView(R.id.img_jifen);

        // No image request is made if the Activity is reported destroyed; the cast fails for a
        // non-Activity context.
        if (!CommenUtils.isDestroy((Activity) context)) {
            Glide.with(context).load(searchEntity.getPicurl()).into(img_jifen);
        }
        // The listener is rebuilt on each bind around that bind's final entity, so the hid always
        // belongs to the item the row shows.
        helper.getView(R.id.rl_pinrenqi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context from the Context constructor. With any other constructor,
                // context is null here.
                Intent intent=new Intent(context, ActivityInfoPinrenqiActivity.class);
                intent.putExtra("hid",searchEntity.getHid());
                context.startActivity(intent);
            }
        });
    }

}
