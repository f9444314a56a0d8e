/*
 * Fills item_news rows from NewsEntity items, showing an image, title, short content and add time.
 * Tapping rl_news opens WebviewActivity with the news id, its URL and the type news.
 * NoticeListAdapter opens the same screen from the same entity but sends the type gonggao. Only
 * the (Context, List) constructor sets the context that both the image load and the click handler
 * use.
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
import com.taltarex.studentmanager.Activity.WebviewActivity;
import com.taltarex.studentmanager.Entity.NewsEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<NewsEntity> {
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


    public NewsListAdapter(int layoutResId, @Nullable List<NewsEntity> data) {
        super(layoutResId, data);
    }

    public NewsListAdapter(@Nullable List<NewsEntity> data) {
        super(data);
    }

    public NewsListAdapter(View headerView, @Nullable List<NewsEntity> data) {
        super(headerView, data);
    }

    public NewsListAdapter(Context context, List<NewsEntity> mData) {
        super(R.layout.item_news, mData);
        this.context = context;
        this.mData = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsEntity searchEntity) {
        ImageView img_news = helper.getView(R.id.img_news);
        // The context must be an Activity for this cast. The load is skipped once that Activity is
        // destroyed, because Glide refuses such loads.
        if (!CommenUtils.isDestroy((Activity) context)) {
            Glide.with(context).load(searchEntity.getPicinfo().getPicurl()).into(img_news);
        }

        helper.setText(R.id.tx_title, searchEntity.getTitle());


        // Shows the short content from getMinicontent(), not the full article, which opens in the
        // web view.
        helper.setText(R.id.tx_content, searchEntity.getMinicontent());

        helper.setText(R.id.tx_time_ido, searchEntity.getAddtime());

        // The listener is replaced on every bind, so a reused row opens the article that is
        // currently bound to it.
        helper.getView(R.id.rl_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, WebviewActivity.class);
                i.putExtra("id", searchEntity.getId());
                i.putExtra("weburl", searchEntity.getUrl());
                i.putExtra("type", "news");
                context.startActivity(i);
            }
        });
    }


}
