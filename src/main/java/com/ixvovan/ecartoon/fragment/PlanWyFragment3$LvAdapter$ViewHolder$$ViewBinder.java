/*
 * Binds the six views of one grid cell to a PlanWyFragment3.LvAdapter.ViewHolder. The holder's
 * constructor triggers it through ButterKnife.bind, once for each inflated cell. Four views are
 * cast to their widget types, while the two divider lines are kept as plain View objects.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class PlanWyFragment3$LvAdapter$ViewHolder$$ViewBinder<T extends PlanWyFragment3.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.cb, "field 'cb'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // The divider views need no cast. The adapter only changes their visibility and layout params.
    view = finder.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_1 = view;
    view = finder.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.line_2 = view;
  }

  /**
   * Sets every field that bind filled back to null.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.image = null;
    target.cb = null;
    target.ll = null;
    target.line_1 = null;
    target.line_2 = null;
  }
}
