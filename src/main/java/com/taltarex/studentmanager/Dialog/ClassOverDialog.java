/*
 * A one-button dialog that, when OK is tapped, hands the room id given at construction to a
 * listener.
 */
package com.taltarex.studentmanager.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.aries.ui.view.radius.RadiusTextView;
import com.taltarex.studentmanager.R;

public class ClassOverDialog extends Dialog {
    private String roomId;
    private OnClickClassOverListener onClickListener;

    public ClassOverDialog(String roomId,Context context, OnClickClassOverListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
        this.roomId=roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_class_over);
        setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own shape show without the default
        // dialog background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RadiusTextView ok = findViewById(R.id.ok);
        // The listener is called without a null check, and the dialog is not dismissed here. A
        // non-null listener is therefore required, and it must handle closing.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(roomId);
            }
        });
    }

    public interface OnClickClassOverListener {
        void onClick(String roomId);
    }
}
