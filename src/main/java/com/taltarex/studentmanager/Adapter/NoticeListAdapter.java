/*
 * Fills item_notice rows from notice items that reuse NewsEntity, showing the title and, in the
 * tx_content view, the add time rather than body text. Tapping rl_notice opens WebviewActivity
 * with the id, the URL and the type gonggao. Only the (Context, List) constructor sets the context
 * that the click handler needs.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.WebviewActivity;
import com.taltarex.studentmanager.Entity.NewsEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<NewsEntity> {
    private Context context;
    private List<NewsEntity> mData;

    public List<NewsEntity> getmData() {
        return mData;
    }

    public void setmData(List<NewsEntity> mData) {
        this.mData = mData;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public NoticeListAdapter(int layoutResId, @Nullable List<NewsEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Leaves context null, so setContext must be called before any row is tapped, because onClick
     * builds its Intent from that context.
     */
    public NoticeListAdapter(@Nullable List<NewsEntity> data) {
        super(data);
    }

    public NoticeListAdapter(View headerView, @Nullable List<NewsEntity> data) {
        super(headerView, data);
    }

    public NoticeListAdapter(Context context, List<NewsEntity> mData) {
        super(R.layout.item_notice, mData);
        this.context = context;
        this.mData = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsEntity searchEntity) {
        helper.setText(R.id.tx_title, searchEntity.getTitle());
        // tx_content shows the add time here, not the notice text.
        helper.setText(R.id.tx_content, searchEntity.getAddtime());

        // The listener is replaced on every bind, so each tap opens the notice currently bound to
        // that row.
        helper.getView(R.id.rl_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, WebviewActivity.class);
                i.putExtra("id", searchEntity.getId());
                i.putExtra("weburl", searchEntity.getUrl());
                i.putExtra("type", "gonggao");
                context.startActivity(i);
            }
        });
    }


}
