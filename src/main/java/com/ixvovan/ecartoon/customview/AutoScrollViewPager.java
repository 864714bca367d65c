/*
 * Turns pages automatically by posting a repeating task on a main-thread handler. Each run
 * advances one page, jumping back to the first page after the last, then reposts itself after
 * interval ms. The autoScroll flag, set only by startAutoScroll, decides whether a touch release
 * or reattaching to a window restarts the cycle. Touch-down and detaching always cancel the
 * pending run.
 */
package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 自动翻页的轮播图：每隔 interval 毫秒翻到下一页，最后一页后回到第一页；手指按住时暂停
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 3000;
    private boolean autoScroll;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself after every run, so one post keeps the cycle going until removeCallbacks
     * cancels it; a changed interval takes effect from the next post.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps a repeated call from queuing a second, parallel cycle.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or only one page, nothing turns, but run() still reposts, so the task
        // keeps checking on each interval.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            // Jumps without animation, so wrapping from page 4 of 5 back to page 0 does not
            // visibly sweep back across every page.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down pauses even when autoScroll is off. Up or cancel restarts a full interval
        // instead of resuming the time that was left.
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(scrollTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching so the handler's queued task, which holds this view, stops
        // turning pages of a view that is no longer on screen.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
