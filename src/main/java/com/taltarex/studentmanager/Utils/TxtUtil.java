package com.taltarex.studentmanager.Utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Empty checks for text fields. Callers show their own prompt.
 */
public class TxtUtil {

    public static boolean isEmpty(TextView textView) {
        return isEmpty(textView, false);
    }

    /**
     * With trim set, text of spaces only counts as empty.
     */
    public static boolean isEmpty(TextView textView, boolean trim) {
        String text = textView.getText().toString();
        return TextUtils.isEmpty(trim ? text.trim() : text);
    }
}
