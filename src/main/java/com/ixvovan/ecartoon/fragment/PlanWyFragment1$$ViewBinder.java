/*
 * Binds the option rows, their radio buttons, the date text and the date row of PlanWyFragment1,
 * and routes clicks on the three option rows and the date row to the fragment's onViewClicked.
 * findRequiredView throws if an id is missing from the layout, so every id must be present. The
 * radio buttons get no listener here; their checked state is changed only by onViewClicked. unbind
 * nulls the fields but leaves the listeners on the views.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class PlanWyFragment1$$ViewBinder<T extends com.ixvovan.ecartoon.fragment.PlanWyFragment1> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_1, "field 'cb_1'");
    target.cb_1 = finder.castView(view, R.id.cb_1, "field 'cb_1'");
    view = finder.findRequiredView(source, R.id.layout_1, "field 'layout1' and method 'onViewClicked'");
    target.layout1 = finder.castView(view, R.id.layout_1, "field 'layout1'");
    // DebouncingOnClickListener ignores further clicks that arrive before the first has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The same method serves all four rows and tells them apart by the clicked view's id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_2, "field 'cb_2'");
    target.cb_2 = finder.castView(view, R.id.cb_2, "field 'cb_2'");
    view = finder.findRequiredView(source, R.id.layout_2, "field 'layout2' and method 'onViewClicked'");
    target.layout2 = finder.castView(view, R.id.layout_2, "field 'layout2'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_3, "field 'cb_3'");
    target.cb_3 = finder.castView(view, R.id.cb_3, "field 'cb_3'");
    view = finder.findRequiredView(source, R.id.layout_3, "field 'layout3' and method 'onViewClicked'");
    target.layout3 = finder.castView(view, R.id.layout_3, "field 'layout3'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // Tapping the date row opens the date picker in onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.cb_1 = null;
    target.layout1 = null;
    target.cb_2 = null;
    target.layout2 = null;
    target.cb_3 = null;
    target.layout3 = null;
    target.tvTime = null;
    target.llDate = null;
  }
}
