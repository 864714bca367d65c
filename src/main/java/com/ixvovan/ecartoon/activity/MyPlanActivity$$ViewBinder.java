/*
 * Connects MyPlanActivity's ten view fields to the inflated layout and detaches them again. bind
 * looks up each view by resource id and casts it to the field's declared type. unbind sets the
 * same ten fields back to null, so the two methods have to list the same fields.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class MyPlanActivity$$ViewBinder<T extends com.ixvovan.ecartoon.activity.MyPlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if source has no view with that id, and the message names
   * the field. A layout missing any of these ids therefore fails here at bind time, rather than
   * later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftBtn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.leftBtn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.monthText, "field 'monthText'");
    target.monthText = finder.castView(view, R.id.monthText, "field 'monthText'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.layout02, "field 'layout02'");
    target.layout02 = finder.castView(view, R.id.layout02, "field 'layout02'");
    view = finder.findRequiredView(source, R.id.layout01, "field 'layout01'");
    target.layout01 = finder.castView(view, R.id.layout01, "field 'layout01'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
  }

  /**
   * Clears only the activity's references; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.leftBtn = null;
    target.monthText = null;
    target.rightBtn = null;
    target.layout02 = null;
    target.layout01 = null;
    target.tvName = null;
    target.llName = null;
    target.tvDetail = null;
    target.llDetail = null;
    target.tvNo = null;
  }
}
