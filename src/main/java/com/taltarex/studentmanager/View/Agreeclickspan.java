/*
 * A clickable text span that sends both its click and its text styling to the listener passed to
 * its constructor, so that listener decides the look and the action.
 */
package com.taltarex.studentmanager.View;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class Agreeclickspan  extends ClickableSpan  {
    private onTextViewClickListener  mListener;

    @Override
    public void onClick(View widget) {
        mListener.clickTextView();
    }

    public Agreeclickspan(onTextViewClickListener listener){
        this.mListener=listener;
    }
    /**
     * 文字样式交由监听器设置
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        mListener.setStyle(ds);
    }
}
