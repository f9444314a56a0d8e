/*
 * Picker offering video, audio and image upload choices that reports the chosen type code from
 * Constants to an OnCloseListener. Views are bound in onCreate, and the dialog itself is each
 * row's click handler, dispatching on the view id.
 */
package com.taltarex.studentmanager.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.R;

public class ChooseDialog extends Dialog implements View.OnClickListener {

    private LinearLayout ll_vadio;
    private LinearLayout ll_mp3;
    private LinearLayout ll_pic;
    private Context mContext;
    private OnCloseListener listener;

    public ChooseDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Only this constructor sets the listener. Dialogs built with the others ignore clicks, except
     * that the image row still dismisses.
     */
    public ChooseDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener=listener;
    }

    protected ChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_up_layout);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        ll_vadio = findViewById(R.id.ll_vadio);
        ll_vadio.setOnClickListener(this);
        ll_mp3 = findViewById(R.id.ll_mp3);
        ll_mp3.setOnClickListener(this);
        // The picture row is bound to R.id.ll_img, which is the id the click switch matches on.
        ll_pic = findViewById(R.id.ll_img);
        ll_pic.setOnClickListener(this);
    }


    /**
     * Video sends 3 and audio sends 2 while leaving the dialog open, so the listener must dismiss
     * it. The image row sends 1 and then dismisses here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_vadio:
                if(listener!=null){
                    listener.onClick(this, Constants.Upload_Video);
                }
                break;
            case R.id.ll_mp3:
                if(listener!=null){
                    listener.onClick(this, Constants.Upload_yuyin);
                }
                break;
            case R.id.ll_img:
                if(listener!=null){
                    listener.onClick(this, Constants.Upload_Pic);
                }
                dismiss();
                break;

        }
    }

    public ChooseDialog setTitle(String title) {
        return this;
    }

    /**
     * The dialog is passed back so the receiver can dismiss it after acting on the choice.
     */
    public interface OnCloseListener{
        public void onClick(Dialog dialog, int choose);
    }
}
