/*
 * Activity base with one helper. It fills in a TitleBar's title and right text and makes the left
 * button behave like the back key.
 */
package com.taltarex.studentmanager;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * 带 TitleBar 的页面基类：initToolBar 设置标题和右侧文字，左侧返回。
 */
public class BasicActivity extends AppCompatActivity {

    protected void initToolBar(TitleBar titleBar, String title, String rightText) {
        titleBar.setTitle(title);
        titleBar.setRightTitle(rightText);
        // Only the left button has behaviour here. Title and right-button clicks fall into empty
        // handlers.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Goes through onBackPressed, so any back-press override in a subclass also
                // applies to the left button.
                onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
    }
}
