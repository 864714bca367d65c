package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The app's toolbar: the one BaseActivity and BaseFragment find under R.id.toolbar.
 */
public class MToolbar extends Toolbar {
    /**
     * Adds no behaviour to Toolbar; only the two constructors are defined.
     */
    public MToolbar(Context context) {
        super(context);
    }

    public MToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
