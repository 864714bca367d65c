/*
 * Fills OrderFrament1's two view fields from its layout. bind looks up each id in source, casts
 * the view and stores it on the target, and unbind sets both fields back to null.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class OrderFrament1$$ViewBinder<T extends com.ixvovan.ecartoon.fragment.OrderFrament1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout that lacks this id fails here instead of leaving the
    // field null. The quoted field name only labels that failure.
    view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeRl, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.swipeLayout = null;
    target.mRecyclerView = null;
  }
}
