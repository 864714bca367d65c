/*
 * Turns RecyclerView scroll callbacks into a raw-delta callback, direction callbacks and a bottom
 * callback. onBottom fires on a downward scroll step, or when scrolling becomes idle, if the last
 * laid-out child is the last item. It also fires if that child is the item before the last one and
 * its bottom is fully in view.
 */
package com.ixvovan.ecartoon.customview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 滚动监听：报告滚动方向和位移，每次滚到最后一行（底部行）时调 onBottom。
 * 同一次到底可能报多次，调用方自己去重（LoadingFooter 的 Loading 状态）
 */
public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The subclass gets the raw deltas first, before the direction and bottom checks.
        onScrolled(dx, dy);
        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            onScrollUp();
        }
        // 手指上推、内容向后滚到最后一行
        if (dy > 0 && isAtBottom(recyclerView)) {
            onBottom();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 已在底部时再拖一下，或惯性滚动停在底部
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtBottom(recyclerView)) {
            onBottom();
        }
    }

    private boolean isAtBottom(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager or no laid-out children, the list is never at the bottom, so an
        // empty list does not trigger onBottom.
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return false;
        }
        View last = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        int lastPosition = layoutManager.getPosition(last);
        int count = layoutManager.getItemCount();
        // Example: with 21 items (20 data rows plus the footer row), a last visible position of 20
        // counts at once. Position 19 counts only if its decorated bottom lies within the height
        // minus the bottom padding.
        if (lastPosition >= count - 1) {
            return true;
        }
        // 空闲时底部行没有高度，不会被排出来：倒数第二行（最后一条数据）完整露出就算到底
        return lastPosition == count - 2
                && layoutManager.getDecoratedBottom(last) <= layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    /** 滚到了最后一行 */
    public abstract void onBottom();

    /** 内容向前（列表开头方向）滚动 */
    public abstract void onScrollUp();

    /** 内容向后（列表末尾方向）滚动 */
    public abstract void onScrollDown();

    public abstract void onScrolled(int dx, int dy);
}
