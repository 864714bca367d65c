/*
 * Binds the two views of the expenses screen, the refresh layout and the list, from the source
 * view into the target fragment's fields, and clears them again on unbind.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class ExpensesFragment$$ViewBinder<T extends com.ixvovan.ecartoon.fragment.ExpensesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must resolve to a view in the source, and that view is then cast to the field's
   * declared type; the quoted text names the field being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeRl, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  /**
   * Sets the fields to null so the fragment no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.swipeLayout = null;
    target.mRecyclerView = null;
  }
}
