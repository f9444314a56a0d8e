/*
 * A search bar view that inflates search_layout into itself and lets a screen attach a click
 * listener to its search button. Every constructor stores the context and then calls init, which
 * finds the button before setRightClick can use it.
 */
package com.taltarex.studentmanager.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltarex.studentmanager.R;

public class MainSearchLayout extends LinearLayout {
    private Context mContext;
    private EditText et_edit;
    private Button btn_search;

    public MainSearchLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }



    public MainSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MainSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_layout, this);
        btn_search = findViewById(R.id.btn_search);
    }
    /**
     * The given listener replaces any earlier one, since a view holds a single click listener.
     */
    public void setRightClick(OnClickListener listener ){
        btn_search.setOnClickListener(listener);
    }
}
