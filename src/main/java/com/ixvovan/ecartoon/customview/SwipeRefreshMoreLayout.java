/*
 * Is a SwipeRefreshLayout whose spinner uses one fixed colour, set in both constructors; it adds
 * no load-more logic of its own.
 */
package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新布局（加载更多由 OnRcvScrollListener + LoadingFooter 完成）
 */
public class SwipeRefreshMoreLayout extends SwipeRefreshLayout {

    public SwipeRefreshMoreLayout(Context context) {
        super(context);
        init();
    }

    public SwipeRefreshMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setColorSchemeColors(0xFFFF4401);
    }
}
