/*
 * A BaseQuickAdapter that fills item_parentclasspage_quest with a QiuzhuEntity's avatar, name,
 * time and content. When type is 0, the reply button shows the reply count and opens
 * QuestInfoActivity with the item's id and content; otherwise the button is hidden. convert needs
 * a context, which only the three-argument constructor or setContext provides.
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
import com.taltarex.studentmanager.Activity.QuestInfoActivity;
import com.taltarex.studentmanager.Entity.QiuzhuEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class ParentClassesQiuzhuListAdapter extends BaseQuickAdapter<QiuzhuEntity> {

    /**
     * Used for the Glide load, the Activity check and for starting QuestInfoActivity.
     */
    private Context context;
    /**
     * setmData changes only this field, not the list handed to the base class in the constructor.
     */
    private List<QiuzhuEntity> mData;
    private int type = 0;   //0 显示回复按钮，其他值隐藏回复按钮

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<QiuzhuEntity> getmData() {
        return mData;
    }

    public void setmData(List<QiuzhuEntity> mData) {
        this.mData = mData;
    }

    public ParentClassesQiuzhuListAdapter(List<QiuzhuEntity> data) {
        super(data);
    }

    public ParentClassesQiuzhuListAdapter(int layoutResId, List<QiuzhuEntity> data) {
        super(layoutResId, data);
    }

    /**
     * The layout is fixed here, and type has no setter, so every row in one adapter takes the same
     * branch in convert.
     */
    public ParentClassesQiuzhuListAdapter(Context context, List<QiuzhuEntity> mData,int type) {
        super(R.layout.item_parentclasspage_quest, mData);
        this.context = context;
        this.mData = mData;
        this.type = type;
    }

    public ParentClassesQiuzhuListAdapter(View layout, List<QiuzhuEntity> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QiuzhuEntity searchEntity) {

        ImageView imageView = helper.getView(R.id.img_head);
        // The context must be an Activity because of this cast; the avatar is skipped when
        // CommenUtils.isDestroy returns true.
        if (!CommenUtils.isDestroy((Activity) context))
            Glide.with(context).load(searchEntity.getTouxiang()).into(imageView);

        helper.setText(R.id.tx_title,searchEntity.getName());
        helper.setText(R.id.tx_time_ido,searchEntity.getAddtime());
        helper.setText(R.id.tx_content,searchEntity.getContent());
        if (type == 0) {
            // The reply count from getReplynums is put into the format string from
            // R.string.item_parentclasspage_quest, using the base class's mContext.
            helper.setText(R.id.btn_replant, String.format(mContext.getResources().getString(R.string.item_parentclasspage_quest),searchEntity.getReplynums()));
            helper.getView(R.id.btn_replant).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and content extras are the only data QuestInfoActivity gets from this
                    // tap.
                    Intent intent = new Intent(ParentClassesQiuzhuListAdapter.this.context, QuestInfoActivity.class);
                    intent.putExtra("id", searchEntity.getId());
                    intent.putExtra("content", searchEntity.getContent());
                    context.startActivity(intent);
                }
            });
        }else{
            // Since type is fixed for the adapter's lifetime, a reused view never needs to be
            // shown again.
            helper.getView(R.id.btn_replant).setVisibility(View.GONE);
        }

    }

}
