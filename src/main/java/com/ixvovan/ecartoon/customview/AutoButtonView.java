/*
 * Adds nothing to AppCompatButton; both constructors pass straight through, so it behaves exactly
 * like the button it extends.
 */
package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class AutoButtonView extends AppCompatButton {

    public AutoButtonView(Context context) {
        super(context);
    }

    public AutoButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
