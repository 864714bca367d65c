/*
 * Calls the bottom listener from each scroll change that moves down and ends where no further
 * downward scroll is possible.
 */
package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚到底部时回调的 ScrollView，用来给里面不滚动的列表分页
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollToBottomListener {
        void onBottom();
    }

    private OnScrollToBottomListener listener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new listener replaces the old one, and null turns the callback off.
     */
    public void setOnScrollListener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 向下滚动并且已经不能再往下滚
        if (listener != null && t > oldt && !canScrollVertically(1)) {
            // Scrolling up and back down calls this again, so a listener that loads pages must
            // ignore calls while a load is still running.
            listener.onBottom();
        }
    }
}
