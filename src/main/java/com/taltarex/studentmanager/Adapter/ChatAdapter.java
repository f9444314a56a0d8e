/*
 * Binds chat messages into a list with eight row layouts. Types 1 to 4 are sent text, picture,
 * file and video, and 5 to 8 are the same kinds received; the number is the item type each
 * LiaotianEntity reports to BaseMultiItemQuickAdapter. Every row loads the avatar with Glide and
 * shows the add time, and the type decides the rest. Picture rows open BigImgActivity on tap, file
 * rows post a "Voice_PATH" EventBus event carrying the media URL, and video rows hand the URL to a
 * JCVideoPlayerStandard. A scrolling flag, set from outside through setScrolling, stops picture
 * loads while it is true.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.BigImgActivity;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.LiaotianEntity;
import com.taltarex.studentmanager.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天消息的adapter
 */

public class ChatAdapter extends BaseMultiItemQuickAdapter<LiaotianEntity> {
    /**
     * Read by convert only for picture rows (types 2 and 6). While it is true, their Glide load of
     * the picture is skipped. It is checked when a row is bound, so a change only affects rows
     * bound afterwards.
     */
    boolean Scrolling = false;
    /**
     * Used both for Glide requests and to start BigImgActivity, so it has to be able to start
     * activities.
     */
    private Context context;

    /**
     * Registers each view type number with its layout. The switch in convert uses the same
     * numbers, so a new message kind needs an entry in both places.
     */
    public ChatAdapter(Context context, @Nullable List<LiaotianEntity> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_chat_send_text);
        addItemType(2, R.layout.item_chat_send_img);
        addItemType(3, R.layout.item_chat_send_file);
        addItemType(4, R.layout.item_chat_send_video);
        addItemType(5, R.layout.item_chat_receive_text);
        addItemType(6, R.layout.item_chat_receive_img);
        addItemType(7, R.layout.item_chat_receive_file);
        addItemType(8, R.layout.item_chat_receive_video);
    }

    public boolean isScrolling() {
        return Scrolling;
    }

    public void setScrolling(boolean scrolling) {
        Scrolling = scrolling;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiaotianEntity item) {
        // Gets the number registered in the constructor for this row. The default branch leaves
        // the inflated layout as it is.
        switch (helper.getItemViewType()) {
            case 1:
                ImageView iv_header = helper.getView(R.id.iv);
                Glide.with(context).load(item.getTouxiang()).into(iv_header);
                helper.setText(R.id.tx_time_ido,item.getAddtime());
                // Empty or null content is shown as a single space. Both branches set the text, so
                // a recycled row never keeps the previous message.
                if (TextUtils.isEmpty(item.getContent())) {
                    helper.setText(R.id.tv_content, " ");
                } else {
                    helper.setText(R.id.tv_content, item.getContent());
                }

                break;
            case 2:
                ImageView iv_header_image = helper.getView(R.id.iv);
                Glide.with(context).load(item.getTouxiang()).into(iv_header_image);
                helper.setText(R.id.tx_time_ido,item.getAddtime());
                ImageView img_pic = helper.getView(R.id.img_pic);
                // Skipped while scrolling or when there is no media info. The click listener below
                // is still attached either way and checks again when tapped.
                if (!Scrolling && item.getMediainfo() != null)
                    Glide.with(context).load(item.getMediainfo().getUrl()).into(img_pic);
                // A new listener is attached on every bind and captures this item, so a recycled
                // view opens the picture of the message it currently shows.
                img_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without media info there is no picture to open.
                        if (item.getMediainfo() == null)
                            return;
                        Intent intent = new Intent(context, BigImgActivity.class);
                        // The URL travels under the key "ImgUrl", and whatever reads this intent
                        // must use the same key.
                        intent.putExtra("ImgUrl", item.getMediainfo().getUrl());
                        context.startActivity(intent);
                    }
                });
                break;
            case 3:
                ImageView iv_header_file = helper.getView(R.id.iv);
                Glide.with(context).load(item.getTouxiang()).into(iv_header_file);
                helper.setText(R.id.tx_time_ido,item.getAddtime());
                // Tapping a sent file plays nothing here. It posts "Voice_PATH" with the media URL
                // on the default EventBus for a subscriber to handle. getMediainfo must be
                // non-null by the time of the tap.
                View ll_mymp3 = helper.getView(R.id.ll_mymp3);
                ll_mymp3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new EventBusEntity("Voice_PATH", item.getMediainfo().getUrl()));
                    }
                });
                break;

            case 4:
                ImageView iv_header_video = helper.getView(R.id.iv);
                Glide.with(context).load(item.getTouxiang()).into(iv_header_video);
                helper.setText(R.id.tx_time_ido,item.getAddtime());
                // The thumbnail is loaded from the video URL itself. setUp then binds the same URL
                // in normal layout with an empty title. Both lines call getMediainfo without a
                // check, so video messages need media info.
                JCVideoPlayerStandard jcVideoPlayer = helper.getView(R.id.player);
                if (item.getMediainfo().getUrl() != null) {
                    Glide.with(context).load(item.getMediainfo().getUrl()).into(jcVideoPlayer.thumbImageView);
                }
                jcVideoPlayer.setUp(item.getMediainfo().getUrl(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");

                break;
            // Received text: the same as case 1, only with the receive layout.
            case 5:
                ImageView iv_header_receive = helper.getView(R.id.iv);
                Glide.with(context).load(item.getTouxiang()).into(iv_header_receive);
                helper.setText(R.id.tx_time_ido,item.getAddtime());
                if (TextUtils.isEmpty(item.getContent())) {
                    helper.setText(R.id.tv_content, " ");
                } else {
                    helper.setText(R.id.tv_content, item.getContent());
                }
                break;
            case 6:
                ImageView iv_header_image_receive = helper.getView(R.id.iv);
                Glide.with(context).load(item.getTouxiang()).into(iv_header_image_receive);
                helper.setText(R.id.tx_time_ido,item.getAddtime());
                ImageView img_pic_receive = helper.getView(R.id.img_pic);
                // Same rule as the sent picture: no load while scrolling or without media info.
                if (!Scrolling && item.getMediainfo() != null)
                    Glide.with(context).load(item.getMediainfo().getUrl()).into(img_pic_receive);
                img_pic_receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without media info there is no picture to open.
                        if (item.getMediainfo() == null)
                            return;
                        Intent intent = new Intent(context, BigImgActivity.class);
                        intent.putExtra("ImgUrl", item.getMediainfo().getUrl());
                        context.startActivity(intent);
                    }
                });
                break;
            case 7:
                ImageView iv_header_file_receive = helper.getView(R.id.iv);
                Glide.with(context).load(item.getTouxiang()).into(iv_header_file_receive);
                helper.setText(R.id.tx_time_ido,item.getAddtime());
                // Received files use the view with id player as the tap target instead of
                // ll_mymp3, but post the same "Voice_PATH" event.
                View player = helper.getView(R.id.player);
                player.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new EventBusEntity("Voice_PATH", item.getMediainfo().getUrl()));
                    }
                });
                break;

            case 8:
                ImageView iv_header_video_receive = helper.getView(R.id.iv);
                Glide.with(context).load(item.getTouxiang()).into(iv_header_video_receive);
                helper.setText(R.id.tx_time_ido,item.getAddtime());
                // Received video: the same thumbnail and setUp steps as case 4, with the same need
                // for media info.
                JCVideoPlayerStandard jcVideoPlayerreceive = helper.getView(R.id.player);
                if (item.getMediainfo().getUrl() != null) {
                    Glide.with(context).load(item.getMediainfo().getUrl()).into(jcVideoPlayerreceive.thumbImageView);
                }
                jcVideoPlayerreceive.setUp(item.getMediainfo().getUrl(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");

                break;

            default:
                break;
        }
    }

    public void onStop() {


    }
}
