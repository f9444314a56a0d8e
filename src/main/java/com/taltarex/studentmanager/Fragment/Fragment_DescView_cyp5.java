/*
 * Shows an HTML text, with its images, in a TextView and offers a button that posts an event on
 * the default EventBus. The host stores the markup with setContents and then calls setTxContent.
 * setTxContent sends message 1 to a Handler, which renders the stored markup with Html.fromHtml
 * and a URLImageGetter. Under ClassesInfoActivity the root view is registered with the host's
 * pager for position 0.
 */
package com.taltarex.studentmanager.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taltarex.studentmanager.Activity.ClassesInfoActivity;
import com.taltarex.studentmanager.Base.BaseFragment;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.URLImageGetter;

import org.greenrobot.eventbus.EventBus;

public class Fragment_DescView_cyp5 extends BaseFragment {

    private TextView tv_container;
    private Button btn_top;

    /**
     * Read only when the handler processes its message. A setContents call that lands before then
     * replaces what gets rendered.
     */
    private String contents;


    public Fragment_DescView_cyp5() {

    }

    public boolean isLoadUrl() {
        return isLoadUrl;
    }


    public void setLoadUrl(boolean loadUrl) {
        isLoadUrl = loadUrl;
    }

    private boolean isLoadUrl = false;

    public void setContents(String contents) {
        this.contents = contents;

        Log.d("cyp", "setContents: " + contents);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.item_classinfo_content_cyp;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        btn_top = (Button) findViewById(R.id.btn_top);
        tv_container = (TextView) findViewById(R.id.tv_container);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        FragmentActivity activity = getActivity();
        if (activity instanceof ClassesInfoActivity) {
            ((ClassesInfoActivity) activity).view_pager.setObjectForPosition(mRootView, 0);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Needs tv_container from initView and contents from setContents. The image getter
                // receives the same TextView that shows the text.
                tv_container.setText(Html.fromHtml(contents, new URLImageGetter(getActivity(), tv_container), null));
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends a message instead of rendering directly, so a caller on any thread ends up updating
     * the view on the handler's thread.
     */
    public void setTxContent() {
        myHandler.sendEmptyMessage(1);
    }

    @Override
    protected void setListener() {
        btn_top.setOnClickListener(this);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top:
                // Posts an EventBusEntity with "web_bottom" and an empty second value. Subscribers
                // on the default bus decide what follows.
                EventBus.getDefault().post(new EventBusEntity("web_bottom", ""));
                break;
        }
    }


}
