/*
 * Binds the RecyclerView and the SwipeRefreshMoreLayout of a PlanWyFragment3 by resource id,
 * failing if either is missing, and sets both fields back to null on unbind.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class PlanWyFragment3$$ViewBinder<T extends PlanWyFragment3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    // The id swipeRl is cast to the field's declared type, SwipeRefreshMoreLayout.
    view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeRl, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.swipeLayout = null;
  }
}
