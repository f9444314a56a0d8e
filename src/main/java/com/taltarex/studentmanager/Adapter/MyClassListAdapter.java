/*
 * Fills item_myclass rows from a user's UserKechengEntity courses, showing a cover image, title,
 * teacher, lesson count, review count and a new-homework tip. Tapping the row's rl_class view
 * opens one of two detail screens depending on the course type, and always passes the course kid.
 * The text fields are set only when their value is not null. As a result, a reused row keeps the
 * previous item's text in any field whose new value is null.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.ClassesInfoActivity;
import com.taltarex.studentmanager.Activity.KechengInfoActivity;
import com.taltarex.studentmanager.Entity.UserKechengEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class MyClassListAdapter extends BaseQuickAdapter<UserKechengEntity> {
    private Context context;
    private List<UserKechengEntity> mData;

    public List<UserKechengEntity> getmData() {
        return mData;
    }

    public void setmData(List<UserKechengEntity> mData) {
        this.mData = mData;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public MyClassListAdapter(int layoutResId, @Nullable List<UserKechengEntity> data) {
        super(layoutResId, data);
    }

    public MyClassListAdapter(@Nullable List<UserKechengEntity> data) {
        super(data);
    }

    public MyClassListAdapter(View headerView, @Nullable List<UserKechengEntity> data) {
        super(headerView, data);
    }

    public MyClassListAdapter(Context context, List<UserKechengEntity> mData) {
        super(R.layout.item_myclass, mData);
        this.context = context;
        this.mData = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserKechengEntity searchEntity) {
        ImageView img_head = helper.getView(R.id.img_head);

        if (!CommenUtils.isDestroy((Activity) context)){
            // getPicinfo() must not be null here, or binding throws before any text is set.
            Glide.with(context).load(searchEntity.getPicinfo().getPicurl()).into(img_head);
        }


        if (searchEntity.getName()!=null){
            helper.setText(R.id.tx_title, searchEntity.getName());
        }

        if (searchEntity.getLaoshiname()!=null) {
            helper.setText(R.id.tx_teach, "老师：" + searchEntity.getLaoshiname());
        }

        if (searchEntity.getKeshi()!=null) {
            // For example, a keshi of 12 shows 课时：12节课.
            helper.setText(R.id.tx_shiyong, "课时：" + searchEntity.getKeshi() + "节课");
        }

        if (searchEntity.getHuigunums()!=null){
            // For example, a huigunums of 3 shows 课时回顾（3）.
            helper.setText(R.id.tx_buyp, "课时回顾（" + searchEntity.getHuigunums()+"）");
        }

        // Only a value of 1 shows the new-homework tip; any other value hides it.
        if (searchEntity.getNewzuoye() == 1) {
            helper.getView(R.id.tx_tip).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tx_tip).setVisibility(View.GONE);
        }

        // A new listener replaces the old one on every bind, so a click always uses the entity
        // currently bound to the row, which the listener captures as searchEntity.
        helper.getView(R.id.rl_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type xianxia opens KechengInfoActivity with only kid. Any other type opens
                // ClassesInfoActivity with kid, the type and paytype set to kecheng. equals is
                // called on getType(), so a null type throws when the row is clicked.
                if (searchEntity.getType().equals("xianxia")) {
                    Intent i = new Intent(context, KechengInfoActivity.class);
                    i.putExtra("kid", searchEntity.getKid());
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, ClassesInfoActivity.class);
                    i.putExtra("kid", searchEntity.getKid());
                    i.putExtra("type", searchEntity.getType());
                    i.putExtra("paytype", "kecheng");
                    context.startActivity(i);
                }
            }
        });

    }

}
