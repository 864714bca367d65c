/*
 * Fills the four text fields of one expense row holder from its item view, and clears them on
 * unbind, so the adapter can set each row's texts without looking the views up again.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class ExpensesFragment$LvAdapter$ViewHolder$$ViewBinder<T extends com.ixvovan.ecartoon.fragment.ExpensesFragment.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids tv_name, tv_price, tv_time and tv_fkr must all exist in the row layout, because each
   * view is looked up as required before it is cast and assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_fkr, "field 'tv_fkr'");
    target.tv_fkr = finder.castView(view, R.id.tv_fkr, "field 'tv_fkr'");
  }

  /**
   * Clears all four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_price = null;
    target.tv_time = null;
    target.tv_fkr = null;
  }
}
