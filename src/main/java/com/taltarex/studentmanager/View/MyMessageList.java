/*
 * A MessageList whose height can be capped. The maxHeight XML attribute (read through the
 * MaxHeightRecyclerView styleable) or setmMaxHeight sets mMaxHeight, and onMeasure turns a
 * positive value into an AT_MOST height limit.
 */
package com.taltarex.studentmanager.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.jiguang.imui.messages.MessageList;

import com.taltarex.studentmanager.R;

public class MyMessageList extends MessageList {
    private  int mMaxHeight;
    public int getmMaxHeight() {
        return mMaxHeight;
    }

    public void setmMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }

    /**
     * This constructor reads no attributes, so mMaxHeight stays 0 and the height is not capped
     * until setmMaxHeight is called.
     */
    public MyMessageList(Context context) {
        super(context);
    }
    public MyMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MyMessageList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }
    private void initialize(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightRecyclerView);
        // When the attribute is absent, the current mMaxHeight (0) is kept; match_parent or
        // wrap_content come back negative and also leave the height uncapped.
        mMaxHeight = arr.getLayoutDimension(R.styleable.MaxHeightRecyclerView_android_maxHeight, mMaxHeight);
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // For example, 300 gives AT_MOST 300 px in place of the parent's spec, so the list
        // measures at most 300 px tall; 0 or less keeps the parent's spec.
        heightSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
