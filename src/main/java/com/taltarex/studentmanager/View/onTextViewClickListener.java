package com.taltarex.studentmanager.View;

import android.text.TextPaint;

/**
 * What Agreeclickspan hands on: the tap on its text and the styling of that text.
 */
public interface onTextViewClickListener {

    void clickTextView();

    void setStyle(TextPaint ds);
}
