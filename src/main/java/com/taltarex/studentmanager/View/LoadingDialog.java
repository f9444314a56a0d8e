/*
 * A modal loading popup with a spinning indicator and optional text, shared through one static
 * instance. getInstance applies the dim amount, outside-touch handling and size on every call.
 * Both show methods set the text field before showing, convertView reads it when the view binds,
 * and dismiss hides the indicator before closing.
 */
package com.taltarex.studentmanager.View;

import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.wang.avi.AVLoadingIndicatorView;
import com.taltarex.studentmanager.R;

public class LoadingDialog extends BaseNiceDialog {
    private static LoadingDialog instance;
    private AVLoadingIndicatorView av_loading;
    private TextView tv_show;
    private String text;

    public static LoadingDialog getInstance(){
       if (instance==null){
           instance=new LoadingDialog();
       }
       // These settings are applied on every call, so callers always get 0.5 dim, no cancel on
       // outside touch and a 150 by 90 size.
       instance.setDimAmount(0.5f);
       instance.setOutCancel(false);
       instance.setWidth(150);
       instance.setHeight(90);
       return instance;
    }
    @Override
    public int intLayoutId() {
        return R.layout.loading_dialog;
    }
    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        // Clearing the text stops a message from an earlier show(String, manager) from reappearing
        // in this showing.
        text = null;
        // av_loading is null until the first convertView, so the first showing skips this call.
        if (av_loading!=null){
            av_loading.show();
        }
        return super.show(manager);
    }

    public BaseNiceDialog show(String text,FragmentManager manager){
        // The text goes on tv_show when convertView binds it.
        this.text = text;
        if (av_loading!=null){
            av_loading.show();
        }
        return super.show(manager);
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        av_loading = holder.getView(R.id.av_loading);
        tv_show = holder.getView(R.id.tv_show);
        // With null text, tv_show keeps the text the layout gives it.
        if (text != null) {
            tv_show.setText(text);
        }
    }

    @Override
    public void dismiss() {
       if (av_loading!=null){
           av_loading.hide();
       }
        super.dismiss();
    }
}
