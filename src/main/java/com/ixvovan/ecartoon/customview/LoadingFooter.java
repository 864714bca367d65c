/*
 * Wraps an inflated footer row together with a state flag. setState records the state and shows
 * the inner loading view only for Loading, and getState lets callers check for Loading before
 * starting another page load.
 */
package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvovan.ecartoon.R;

/**
 * 分页列表的底部行：Loading 显示“加载中...”，Idle 什么都不显示。
 * 构造时只生成视图，由 ExRcvAdapterWrapper.setFooterView 放进列表
 */
public class LoadingFooter {

    public enum State {
        Idle, Loading
    }

    private final View view;
    private final View loadingView;
    private State state = State.Idle;

    public LoadingFooter(Context context) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied
        // until the list adds the view.
        view = LayoutInflater.from(context).inflate(R.layout.view_loading_footer, null);
        loadingView = view.findViewById(R.id.view_footer_loading);
    }

    public View getView() {
        return view;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        loadingView.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
    }
}
