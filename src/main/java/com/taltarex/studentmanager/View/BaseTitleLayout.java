/*
 * A title bar view that inflates title_layout into itself and exposes its back area, title text,
 * right image and right text so a screen can set text, click listeners and visibility. Each
 * constructor stores the context and then calls init, which looks up the views that every setter
 * uses.
 */
package com.taltarex.studentmanager.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.studentmanager.R;

public class BaseTitleLayout extends LinearLayout {
    public LinearLayout ll_title_back;
    private TextView tv_title_title;
    public ImageView img_add;
    private Context mContext;
    public TextView tx_right;
    public BaseTitleLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }



    public BaseTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BaseTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's views as children, so the lookups on
        // the returned view find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.title_layout, this);
        ll_title_back = view.findViewById(R.id.ll_title_back);
        tv_title_title=view.findViewById(R.id.tv_title_title);
        img_add=view.findViewById(R.id.img_add);
        tx_right=view.findViewById(R.id.tx_right);
    }
    public void  setTitle(String text){
        tv_title_title.setText(text);
    }
    public void  setRightTitle(String text){
     // The right text is made visible before its text is set, because the layout decides whether
     // it starts hidden.
     tx_right.setVisibility(View.VISIBLE);
     tx_right.setText(text);
    }
    public void setBackClick(OnClickListener listener ){
        ll_title_back.setOnClickListener(listener);
    }
    public void setAddClick(OnClickListener listener ){
        img_add.setOnClickListener(listener);
    }
    public void setBackGone(){
        ll_title_back.setVisibility(GONE);
    }
    /**
     * The "Right" visibility methods act on img_add, not on tx_right.
     */
    public void setRightGone(){
        img_add.setVisibility(GONE);
    }
    public void setRightVisible(){
        img_add.setVisibility(VISIBLE);
    }
    public void setRightImg(int id){
        img_add.setImageResource(id);
    }
}
