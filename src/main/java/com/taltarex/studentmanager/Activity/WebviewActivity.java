/*
 * Displays a web page in a WebView and can share the item behind it. initData reads the address,
 * item id and type from the intent. It shows or hides the share icon by type, then queues message
 * 1 on myHandler, which loads the address or hides the WebView if none was passed. Tapping the
 * share icon runs getShareData, which fetches share details and opens a share panel; tapping the
 * title bar finishes the activity. setListener and initData use btll_title and webView, which only
 * initView assigns.
 */
package com.taltarex.studentmanager.Activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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

public class WebviewActivity extends BaseActivity {
    private BaseTitleLayout btll_title;
    private WebView webView;
    private String weburl;
    /**
     * Overwritten in initData by the "id" extra, which is null if the intent lacks it; this value
     * is sent as the item id of the share request.
     */
    private String infoid = "";
    /**
     * Read in initData with "" as the fallback value.
     */
    private String type = "";

    @Override
    protected void initView() {
        btll_title = baseFindViewById(R.id.btll_title);
        webView = baseFindViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Each load goes to the network instead of using cached responses, while app cache and DOM
        // storage below stay on for the page's own storage.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client below keeps link taps loading in this same WebView.
        webView.setWebViewClient(new MyWebViewClient());
        // The check is strictly greater than Lollipop, so this rule, which blocks http resources
        // on an https page, is set only from the next API level up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView webView = (WebView) v;
                // Stops parent views from intercepting this touch stream, so a scrolling container
                // does not take the page's gestures; returning false still lets the WebView handle
                // the event.
                webView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        initWebView(webView);
    }

    private void initWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);

    }


    @Override
    protected void setListener() {
        // The bar and its img_add child share this activity as listener; widgetClick tells them
        // apart by view id.
        btll_title.setOnClickListener(this);
        btll_title.img_add.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        weburl = getIntent().getStringExtra("weburl");
        infoid = getIntent().getStringExtra("id");
        type = getIntentExtra().getString("type", "");
        // Only the suffix matters: any type ending in "gonggao" hides the share icon, and every
        // other value, including "", shows it with the share drawable.
        if (type.endsWith("gonggao")) {
            btll_title.img_add.setVisibility(View.GONE);
        } else {
            btll_title.setRightVisible();
            btll_title.setRightImg(R.drawable.icon_share);
        }

        // The load is queued as message 1 instead of run directly, so it happens after initData
        // returns, when the handler's looper reaches it.
        myHandler.sendEmptyMessage(1);
    }


    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is acted on; a null weburl hides the WebView instead of loading.
            if (msg.what == 1) {
                if (weburl != null) {
                    webView.loadUrl(weburl);
                } else {
                    webView.setVisibility(View.GONE);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Requests share data for infoid with the fixed kind "news". On errcode 200 it builds a link
     * card from the returned url, title, content and picture URL and opens a panel with the two
     * WEIXIN targets; any other code shows the server's errmsg as a toast.
     */
    protected void getShareData() {
        ServerUtil.Share(this, infoid, "news", new JsonOkGoCallback<ShareBean>(this) {
            @Override
            public void onSuccess(Response<ShareBean> response) {
                super.onSuccess(response);
                if (response.body().getErrcode() == 200) {
                    shareentity = response.body().getData();
                    UMWeb web = new UMWeb(shareentity.getUrl());
                    web.setTitle(shareentity.getTitle());//标题
                    web.setDescription(shareentity.getContent());//描述
                    web.setThumb(new UMImage(WebviewActivity.this, shareentity.getPicurl()));
                    new ShareAction(WebviewActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(new UMShareListener() {
                                // Of the four callbacks, result, error and cancel each show a
                                // toast; onStart does nothing.
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    MyToast.makeText(WebviewActivity.this, "分享成功");

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    MyToast.makeText(WebviewActivity.this, "分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    MyToast.makeText(WebviewActivity.this, "分享取消了");
                                }

                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }
                            }).open();
                } else {
                    MyToast.makeText(WebviewActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    private ShareEntity shareentity;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btll_title:
                finish();
                break;
            case R.id.img_add:
                getShareData();
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            //页面加载完后
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL the page navigates to is loaded into this same view, and returning true
            // tells the WebView the host has handled it.
            view.loadUrl(url);
            return true;
        }
    }
}
