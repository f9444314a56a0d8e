/*
 * Fills referral-earning rows in item_makemoney from MakeMoneyEntity.Makemoney items, showing an
 * avatar through Glide, the remark, the add time and a tip built from the money amount. Only the
 * (Context, List) constructor sets the context that convert casts to Activity, and the other
 * constructors leave it null.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.MakeMoneyEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class MakeMoneyAdapter extends BaseQuickAdapter<MakeMoneyEntity.Makemoney> {
    private Context context;
    private List<MakeMoneyEntity.Makemoney> mData;

    public List<MakeMoneyEntity.Makemoney> getmData() {
        return mData;
    }

    public void setmData(List<MakeMoneyEntity.Makemoney> mData) {
        this.mData = mData;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public MakeMoneyAdapter(int layoutResId, @Nullable List<MakeMoneyEntity.Makemoney> data) {
        super(layoutResId, data);
    }

    /**
     * Passes only the data to the base adapter and sets neither a layout id nor a context.
     */
    public MakeMoneyAdapter(@Nullable List<MakeMoneyEntity.Makemoney> data) {
        super(data);
    }

    public MakeMoneyAdapter(View headerView, @Nullable List<MakeMoneyEntity.Makemoney> data) {
        super(headerView, data);
    }

    public MakeMoneyAdapter(Context context, List<MakeMoneyEntity.Makemoney> mData) {
        super(R.layout.item_makemoney, mData);
        this.context = context;
        this.mData = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MakeMoneyEntity.Makemoney item) {
        ImageView img_head = helper.getView(R.id.img_head);
        // The avatar load is skipped once the Activity is destroyed, since Glide will not load
        // into a destroyed Activity.
        if (!CommenUtils.isDestroy((Activity) context)) {
            Glide.with(context).load(item.getTouxiang()).into(img_head);
        }

        helper.setText(R.id.tx_rm, item.getRemark());
        helper.setText(R.id.tx_time_ido, item.getAddtime());
        // The tip is plain concatenation. For example, money 5 gives 分享购买获得5元, and a null money
        // produces the text null.
        helper.setText(R.id.tx_tip, "分享购买获得" + item.getMoney() + "元");

    }


}
