/*
 * Callers set the button texts and listeners before the dialog is shown, because onCreate reads
 * them once. onCreate builds the message with a clickable span over the link text and sends both
 * button taps to onClick, which hands the dialog to the matching listener. The dialog never
 * dismisses itself, so closing it is left to the listeners.
 */
package com.taltarex.studentmanager.View;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taltarex.studentmanager.Activity.WebviewActivity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;

/**
 * The user-agreement dialog. The 《用户协议》 link opens the agreement page saved under "Regurl";
 * the two buttons carry the texts and listeners given by setCancel and setConfirm. Back and
 * outside taps do not close it.
 */
public class RegisterDialog extends Dialog implements View.OnClickListener {

    private static final String MESSAGE = "感谢您的信任与使用！我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读《用户协议》，"
            + "点击同意即表示您已阅读并同意全部条款。";
    private static final String LINK = "《用户协议》";

    private String cancelText;
    private String confirmText;
    private IOnCancelListener cancelListener;
    private IOnConfirmListener confirmListener;

    public interface IOnCancelListener {
        void onCancel(RegisterDialog dialog);
    }

    public interface IOnConfirmListener {
        void onConfirm(RegisterDialog dialog);
    }

    public RegisterDialog(Context context) {
        super(context);
    }

    /**
     * Call this before show: onCreate copies the text into the button then, and onClick calls the
     * listener directly, so it must be set.
     */
    public void setCancel(String text, IOnCancelListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
    }

    public void setConfirm(String text, IOnConfirmListener listener) {
        this.confirmText = text;
        this.confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why it precedes the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_register);
        setCancelable(false);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);

        SpannableString text = new SpannableString(MESSAGE);
        // Both strings are constants, so indexOf always finds the link and the span covers exactly
        // its characters.
        int start = MESSAGE.indexOf(LINK);
        text.setSpan(new Agreeclickspan(new onTextViewClickListener() {
            @Override
            public void clickTextView() {
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("id", "");
                // The page URL is whatever was saved under "Regurl", read at the moment of the
                // tap.
                intent.putExtra("weburl", SharedPreferenceUtils.getParam(getContext(), "Regurl", "").toString());
                intent.putExtra("type", "gonggao");
                getContext().startActivity(intent);
            }

            @Override
            public void setStyle(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.f3ecd90));
                ds.setUnderlineText(false);
            }
        }), start, start + LINK.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(text);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        tv_cancel.setText(cancelText);
        tv_confirm.setText(confirmText);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tv_cancel counts as confirm; only the two buttons get this listener.
        if (v.getId() == R.id.tv_cancel) {
            cancelListener.onCancel(this);
        } else {
            confirmListener.onConfirm(this);
        }
    }
}
