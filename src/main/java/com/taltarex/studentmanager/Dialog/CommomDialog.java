/*
 * Two-button confirm dialog that shows a content string and reports the user's choice to an
 * OnCloseListener: true for submit, false for cancel. The content is copied into the text view
 * once, in onCreate, so it must be set through a constructor or setContext before the dialog is
 * first shown. Touches outside are ignored, which leaves the buttons or the back key as the ways
 * to close it.
 */
package com.taltarex.studentmanager.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltarex.studentmanager.R;

public class CommomDialog extends Dialog implements View.OnClickListener {

    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView tx_content;

    private Context mContext;
    private String title;
    private String content;
    private OnCloseListener listener;

    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    /**
     * @param context    上下文
     * @param content    显示内容
     * @param themeResId
     * @param listener   监听
     */
    public CommomDialog(Context context, String content, int themeResId, OnCloseListener listener) {
        // Only this constructor stores a listener. Without one, submit does nothing, and cancel
        // only dismisses.
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommomDialog(Context context, boolean cancelable, String content, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Has no effect on the displayed text once onCreate has run, since initView reads the content
     * only at that point.
     */
    public CommomDialog setContext(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        tx_content = findViewById(R.id.tx_content);
        tx_content.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit leaves the dialog open, so the listener must close it. Cancel always
            // dismisses, after notifying the listener if one is set.
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }


    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
