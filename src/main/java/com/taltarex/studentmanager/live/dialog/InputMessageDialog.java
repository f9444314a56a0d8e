/*
 * Shows a bottom-sheet text box with a send button and brings up the keyboard on it. newInstance
 * creates the dialog and attaches the InputMessageListener. bindView wires the send button and
 * posts a runnable that focuses the field and shows the soft input. The inner CustomClickListener
 * passes a send on only when more than two seconds have passed since the last accepted one.
 */
package com.taltarex.studentmanager.live.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.taltarex.studentmanager.R;

import me.shaohui.bottomdialog.BottomDialog;

public class InputMessageDialog extends BottomDialog {
    private RadiusEditText etMessageInput;
    private RadiusTextView send;
    private InputMessageListener inputMessageListener;

    public void setInputMessageListener(InputMessageListener inputMessageListener) {
        this.inputMessageListener = inputMessageListener;
    }

    /**
     * The listener may be null; send taps are then dropped by the null check in bindView.
     */
    public static InputMessageDialog newInstance(InputMessageListener inputMessageListener) {
        InputMessageDialog dialog = new InputMessageDialog();
        dialog.setInputMessageListener(inputMessageListener);
        return dialog;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        etMessageInput = v.findViewById(R.id.et_message_input);
        send = v.findViewById(R.id.send);
        send.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                if (inputMessageListener != null) {
                    // The listener gets the field itself as well as its text. The text is neither
                    // trimmed nor checked for emptiness here.
                    inputMessageListener.onSendMessage(etMessageInput.getText().toString(), etMessageInput);
                }
            }

            @Override
            protected void onFastClick() {

            }
        });
        // Posting defers focus and the keyboard request until after the view hierarchy is handled.
        // showSoftInput on a field that is not yet attached and focused may have no effect.
        etMessageInput.post(new Runnable() {
            @Override
            public void run() {
                //设置可获得焦点
                etMessageInput.setFocusable(true);
                etMessageInput.setFocusableInTouchMode(true);
                //请求获得焦点
                etMessageInput.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etMessageInput, 0);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.input_message;
    }

    public interface InputMessageListener {
        void onSendMessage(String message, RadiusEditText editText);
    }


    /**
     * As a non-static inner class, each instance keeps a reference to its dialog.
     */
    public abstract class CustomClickListener implements View.OnClickListener {
        /**
         * Minimum gap in milliseconds between two accepted clicks; the second constructor replaces
         * it.
         */
        private long timeInterval = 2000L;
        /**
         * Starts at 0, so the first click is accepted, since currentTimeMillis is far larger than
         * the interval.
         */
        private long mLastClickTime;

        public CustomClickListener() {
        }

        public CustomClickListener(long interval) {
            timeInterval = interval;
        }

        @Override
        public void onClick(View v) {
            long nowTime = System.currentTimeMillis();
            // The comparison is strictly greater. For example, after a click accepted at 10000, a
            // tap at 11500 or at 12000 goes to onFastClick, while one at 12001 goes to
            // onSingleClick.
            if (nowTime - mLastClickTime > timeInterval) {
                // 单次点击事件
                onSingleClick();
                // Only accepted clicks move the timestamp, so repeated fast taps do not extend the
                // wait.
                mLastClickTime = nowTime;
            } else {
                // 快速点击事件
                onFastClick();
            }
        }

        protected abstract void onSingleClick();

        protected abstract void onFastClick();
    }
}
