/*
 * Password prompt for a live class: it shows the class name as its title, collects a trimmed
 * password and hands both to the caller's listener when OK is pressed. The entity can be supplied
 * before or after the view exists, but setLiveClassEntity refreshes the title immediately only
 * once onCreate has bound it.
 */
package com.taltarex.studentmanager.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.vo.LiveClassEntity;

public class CheckPwdDialog extends Dialog {
    private Context mContext;
    private TextView textView;

    private String title;
    private LiveClassEntity liveClassEntity;
    private onClickListenerCheckPassWord onClickListener;

    /**
     * Must be called before the dialog is first shown, because onCreate reads the entity's name
     * without a null check.
     */
    public void setLiveClassEntity(LiveClassEntity liveClassEntity) {
        this.liveClassEntity = liveClassEntity;
        if (textView != null) {
            textView.setText(liveClassEntity.getName());
        }
    }

    public CheckPwdDialog(Context context, onClickListenerCheckPassWord onClickListener) {
        super(context);
        this.mContext = context;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_pwd);
        setCanceledOnTouchOutside(true);
        textView = findViewById(R.id.title);
        textView.setText(liveClassEntity.getName());
        TextView ok = findViewById(R.id.ok);
        TextView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        EditText pwd = findViewById(R.id.et_pwd);
        // OK leaves the dialog open, so closing it is up to the listener, which also receives the
        // same entity that set the title.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(pwd.getText().toString().trim(), liveClassEntity);
            }
        });
    }

    public interface onClickListenerCheckPassWord {
        void onClick(String pwd, LiveClassEntity liveClassEntity);
    }
}
