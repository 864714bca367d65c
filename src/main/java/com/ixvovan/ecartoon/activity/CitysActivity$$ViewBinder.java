/*
 * Binds CitysActivity's recycler view, current-city label and swipe-refresh layout by id in bind,
 * and clears the same three fields in unbind. Each lookup is required, so a missing id fails at
 * bind time rather than later.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class CitysActivity$$ViewBinder<T extends com.ixvovan.ecartoon.activity.CitysActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeRl, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.tv_city = null;
    target.swipeLayout = null;
  }
}
