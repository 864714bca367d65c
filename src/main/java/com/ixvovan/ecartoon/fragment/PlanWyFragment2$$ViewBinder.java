/*
 * Binds ten views from an inflated layout to the matching fields of a PlanWyFragment2, and unbind
 * sets those same fields back to null. Each view is found by resource id through findRequiredView,
 * so binding fails if an id is missing rather than leaving a field null. The quoted field name is
 * used only in that failure message. castView then converts the view to the field's declared type,
 * such as RadioButton or EditText.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class PlanWyFragment2$$ViewBinder<T extends PlanWyFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id rb_1 goes to rb_male and rb_2 goes to rb_female. PlanWyFragment2's checked-change
    // listener treats rb_1 as "M", so the two must stay paired this way.
    view = finder.findRequiredView(source, R.id.rb_1, "field 'rb_male'");
    target.rb_male = finder.castView(view, R.id.rb_1, "field 'rb_male'");
    view = finder.findRequiredView(source, R.id.rb_2, "field 'rb_female'");
    target.rb_female = finder.castView(view, R.id.rb_2, "field 'rb_female'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
    target.ll_1 = finder.castView(view, R.id.ll_1, "field 'll_1'");
    view = finder.findRequiredView(source, R.id.et_height, "field 'et_height'");
    target.et_height = finder.castView(view, R.id.et_height, "field 'et_height'");
    view = finder.findRequiredView(source, R.id.et_weight, "field 'et_weight'");
    target.et_weight = finder.castView(view, R.id.et_weight, "field 'et_weight'");
    view = finder.findRequiredView(source, R.id.et_yaowei, "field 'et_yaowei'");
    target.et_yaowei = finder.castView(view, R.id.et_yaowei, "field 'et_yaowei'");
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
    target.ll_2 = finder.castView(view, R.id.ll_2, "field 'll_2'");
    view = finder.findRequiredView(source, R.id.et_wotui, "field 'et_wotui'");
    target.et_wotui = finder.castView(view, R.id.et_wotui, "field 'et_wotui'");
    view = finder.findRequiredView(source, R.id.ll_3, "field 'll_3'");
    target.ll_3 = finder.castView(view, R.id.ll_3, "field 'll_3'");
  }

  /**
   * Clears every reference that bind set, in the same set of ten fields, so the target no longer
   * holds the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.rb_male = null;
    target.rb_female = null;
    target.rg = null;
    target.ll_1 = null;
    target.et_height = null;
    target.et_weight = null;
    target.et_yaowei = null;
    target.ll_2 = null;
    target.et_wotui = null;
    target.ll_3 = null;
  }
}
