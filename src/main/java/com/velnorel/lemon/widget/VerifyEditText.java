/*
 * Limits the field to numeric input of at most LENGTH characters, with wide letter spacing, and
 * calls the listener with the text whenever a change leaves it exactly LENGTH long.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import jiguang.chat.adapter.TextWatcherAdapter;

/**
 * Entry of a 6-digit verification code: the listener hears the code once all 6 digits are in.
 */
public class VerifyEditText extends AppCompatEditText {
    private static final int LENGTH = 6;
    private OnVerifyInputCompleteListener listener;

    public interface OnVerifyInputCompleteListener {
        void onCompleteInput(String code);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at 6, so the completion check never sees a longer string.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setLetterSpacing(0.8f);
        addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change that ends at length 6, so deleting one digit of a full
                // code and typing it again fires a second time. A listener set later does not hear
                // earlier completions.
                if (s.length() == LENGTH && listener != null) {
                    listener.onCompleteInput(s.toString());
                }
            }
        });
    }

    public void setOnVerifyInputCompleteListener(OnVerifyInputCompleteListener listener) {
        this.listener = listener;
    }
}
