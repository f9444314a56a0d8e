/*
 * Screen with a back title and a share button. Each tap on share calls getShareData, which asks
 * the server for share data for the intent's "id" with type "zuoye". On success it opens the Umeng
 * share panel, limited to WeChat and WeChat Moments, with a web link built from the response.
 */
package com.taltarex.studentmanager.Activity;

import android.view.View;
import android.widget.Button;

import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.ShareBean;
import com.taltarex.studentmanager.Entity.ShareEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.MyToast;

public class UploadSuccessActivity extends BaseActivity {

    private Button btn_share;
    private BaseTitleLayout btll_title;
    private String id;
    private ShareEntity entity;

    @Override
    protected void initView() {
        btll_title = baseFindViewById(R.id.btll_title);
        btn_share = baseFindViewById(R.id.btn_share);
    }

    @Override
    protected void setListener() {
        btll_title.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Defaults to "" when the intent has no "id"; that value is still sent with the share
        // request.
        id = getIntentExtra().getString("id", "");
    }

    protected void getShareData() {
        // The request runs on every share tap, and entity is overwritten each time.
        ServerUtil.Share(this, id, "zuoye",new JsonOkGoCallback<ShareBean>(this) {
            @Override
            public void onSuccess(Response<ShareBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    entity = response.body().getData();
                    // The web link carries the returned URL, title, description and thumbnail
                    // image.
                    UMWeb web = new UMWeb(entity.getUrl());
                    web.setTitle(entity.getTitle());//标题
                    web.setDescription(entity.getContent());//描述
                    web.setThumb(new UMImage(UploadSuccessActivity.this, entity.getPicurl()));  //缩略图
                    // The display list limits the panel to the two WeChat targets.
                    new ShareAction(UploadSuccessActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    // Each share outcome only shows a toast; no state changes.
                                    MyToast.makeText(UploadSuccessActivity.this,"分享成功");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    MyToast.makeText(UploadSuccessActivity.this,"分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    MyToast.makeText(UploadSuccessActivity.this,"分享取消了");
                                }
                            })
                            .open();
                } else {
                    // A non-200 errcode shows the server message and opens no panel.
                    MyToast.makeText(UploadSuccessActivity.this,response.body().getErrmsg());
                }
            }
        });
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.btll_title:
                finish();
                break;
            case R.id.btn_share:
                getShareData();
                break;
                // Clicks from any other view are ignored.
                default:
                    break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uploadsuccess;
    }
}
