package com.taltarex.studentmanager.Fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.R;

/**
 * The members of Fragment_DescView_cyp5, shown in a WebView: with setLoadUrl(true) contents is a
 * page address that is loaded, otherwise it is HTML that is rendered.
 */
public class Fragment_DescView_x6 extends BaseFragment {

    private WebView web_content;
    private String contents;
    private boolean isLoadUrl = false;

    public Fragment_DescView_x6() {

    }

    public void setLoadUrl(boolean loadUrl) {
        isLoadUrl = loadUrl;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * Shows contents. Called before the view exists, it does nothing and initView shows it.
     */
    public void setTxContent() {
        if (web_content == null || contents == null) {
            return;
        }
        if (isLoadUrl) {
            web_content.loadUrl(contents);
        } else {
            web_content.loadDataWithBaseURL(null, contents, "text/html", "utf-8", null);
        }
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_descview_web;
    }

    @Override
    protected void initView() {
        web_content = (WebView) findViewById(R.id.web_content);
        web_content.getSettings().setJavaScriptEnabled(true);
        web_content.getSettings().setDomStorageEnabled(true);
        // Links open inside this WebView.
        web_content.setWebViewClient(new WebViewClient());
        setTxContent();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void widgetClick(View v) {

    }
}
