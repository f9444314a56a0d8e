/*
 * Wraps a Toast whose view is the inflated mytoast layout, with the text set on its textView. The
 * three-argument makeText returns the wrapper so setGravity can run before show. The two-argument
 * form shows a short toast at once and returns nothing.
 */
package com.taltarex.studentmanager.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taltarex.studentmanager.R;

public class MyToast {




    private Toast mToast;

    private MyToast(Context context, CharSequence text, int duration) {
        // With a null root, the layout root's own layout parameters are not applied to the
        // inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.mytoast, null);
        TextView tv = view.findViewById(R.id.textView);
        tv.setText(text);
        mToast = new Toast(context);
        mToast.setDuration(duration);
        mToast.setView(view);
    }

    public static MyToast makeText(Context context, CharSequence text, int duration) {
        return new MyToast(context, text, duration);
    }

    public static void makeText(Context context, CharSequence text) {
        new MyToast(context, text, Toast.LENGTH_SHORT).show();
    }

    public void show() {
        if (mToast != null) {
            mToast.show();
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }
}
