/*
 * Connects an OrderFrament2 to two views of its inflated layout: bind finds the swipe container
 * and the list by resource id in source and stores each, cast to its field's type, in the target,
 * while unbind nulls both fields so the fragment stops holding them.
 */
package com.ixvovan.ecartoon.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;

// Generated code from Butter Knife. Do not modify!
public class OrderFrament2$$ViewBinder<T extends com.ixvovan.ecartoon.fragment.OrderFrament2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeRl, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.swipeLayout = null;
    target.mRecyclerView = null;
  }
}
