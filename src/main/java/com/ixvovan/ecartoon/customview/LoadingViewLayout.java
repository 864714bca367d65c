/*
 * Puts a FrameLayout in the content view's place and stacks the content with inflated loading,
 * empty and error pages inside it. The container takes the content's slot: the same index and
 * layout params in its parent, plus the content's id when the parent is a RelativeLayout. Each
 * show call then makes exactly one of the four views visible. The error page reads the listener at
 * click time, so the listener can be set or replaced at any point after construction.
 */
package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixvovan.ecartoon.R;

/**
 * 页面内容的加载、空、出错三种状态。
 * 构造时把内容控件在它的父布局里换成一个 FrameLayout，内容和三个状态页都放在里面，
 * show* 只切换谁可见。内容控件必须已在布局里（有父布局）。
 */
public class LoadingViewLayout {

    private final View contentView;
    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private View.OnClickListener errorButtonClickListener;

    public LoadingViewLayout(Context context, View contentView) {
        this.contentView = contentView;
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout container = new FrameLayout(context);
        // Inflating against the container with attachToRoot false gives each page FrameLayout
        // params without adding it yet.
        loadingView = inflater.inflate(R.layout.view_loading, container, false);
        emptyView = inflater.inflate(R.layout.view_empty, container, false);
        errorView = inflater.inflate(R.layout.view_error, container, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorButtonClickListener != null) {
                    errorButtonClickListener.onClick(v);
                }
            }
        });

        ViewGroup parent = (ViewGroup) contentView.getParent();
        // Without a parent, the content is never moved into the container. The state pages then
        // sit in a FrameLayout that is not on screen, and only the content's own visibility
        // changes.
        if (parent != null) {
            // The index is read before removal so the container can take exactly the same position
            // among its siblings.
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeViewAt(index);
            // RelativeLayout 里兄弟控件按 id 定位，外层要接过内容的 id
            if (parent instanceof RelativeLayout) {
                container.setId(contentView.getId());
            }
            // The content fills the container; its original params go to the container in the next
            // step.
            container.addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // With the content's old params, the container gets the size and placement the content
            // had.
            parent.addView(container, index, params);
        }
        // Added after the content, so the state pages draw on top of it.
        container.addView(loadingView);
        container.addView(emptyView);
        container.addView(errorView);
        // All three pages start hidden, and the content keeps its current visibility until a show
        // call.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * 出错页被点击时回调（重试）
     */
    public void setErrorButtonClickListener(View.OnClickListener listener) {
        this.errorButtonClickListener = listener;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContentView() {
        show(contentView);
    }

    public void showError() {
        show(errorView);
    }

    /**
     * 空数据，只有文字
     */
    public void showEmptyNoImage() {
        show(emptyView);
    }

    private void show(View view) {
        contentView.setVisibility(view == contentView ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(view == emptyView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(view == errorView ? View.VISIBLE : View.GONE);
    }
}
