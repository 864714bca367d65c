/*
 * Wires the challenge-target screen's views into ChallengeTargetActivity. bind looks up each
 * required view by id in source and casts it into the matching field. It also gives the three
 * option rows a debounced click listener that forwards to target.onViewClicked. unbind nulls the
 * same fields. bind must run before the activity touches any of these fields, and findRequiredView
 * fails as soon as an id is missing from the inflated layout.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class ChallengeTargetActivity$$ViewBinder<T extends com.ixvovan.ecartoon.activity.ChallengeTargetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error message when the id is absent or the view
    // cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.et_dayNum, "field 'etDayNum'");
    target.etDayNum = finder.castView(view, R.id.et_dayNum, "field 'etDayNum'");
    view = finder.findRequiredView(source, R.id.cb_1, "field 'cb_1'");
    target.cb_1 = finder.castView(view, R.id.cb_1, "field 'cb_1'");
    view = finder.findRequiredView(source, R.id.et_count1, "field 'etCount1'");
    target.etCount1 = finder.castView(view, R.id.et_count1, "field 'etCount1'");
    view = finder.findRequiredView(source, R.id.et_count2, "field 'etCount2'");
    target.etCount2 = finder.castView(view, R.id.et_count2, "field 'etCount2'");
    view = finder.findRequiredView(source, R.id.et_count3, "field 'etCount3'");
    target.etCount3 = finder.castView(view, R.id.et_count3, "field 'etCount3'");
    view = finder.findRequiredView(source, R.id.layout_1, "field 'layout1' and method 'onViewClicked'");
    target.layout1 = finder.castView(view, R.id.layout_1, "field 'layout1'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap on a row reaches onViewClicked once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked row itself is passed on, so onViewClicked can tell the three rows apart by
          // switching on its id.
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
  }

  /**
   * Clears only the fields assigned in bind; the click listeners set on the row views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.etDayNum = null;
    target.cb_1 = null;
    target.etCount1 = null;
    target.etCount2 = null;
    target.etCount3 = null;
    target.layout1 = null;
    target.cb_2 = null;
    target.layout2 = null;
    target.cb_3 = null;
    target.layout3 = null;
  }
}
