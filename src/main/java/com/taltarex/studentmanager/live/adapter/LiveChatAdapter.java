/*
 * Binds chat messages to rows. Each row shows the sender name followed by "说:", the message
 * content and its time. The sender's face image is loaded through GlideLoadUtils into the row's
 * CircleImageView.
 */
package com.taltarex.studentmanager.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Bean.ChartMemBerBean;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.GlideLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveChatAdapter extends BaseQuickAdapter<ChartMemBerBean> {


    public LiveChatAdapter(int layoutResId, List<ChartMemBerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartMemBerBean item) {
        helper.setText(R.id.name, item.getName() + "说:");
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, item.getTime());
        CircleImageView imageView = helper.getView(R.id.face_img);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getUserFace(), imageView, 0);
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView pools views by type,
     * so a row's view is never reused for another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
