package com.obtevik.czly.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text input used in its layouts; callers use only the plain EditText API.
 */
public class CustomEditText extends AppCompatEditText {

    /**
     * Only the inflation constructor exists, so code that creates it must pass an AttributeSet.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
