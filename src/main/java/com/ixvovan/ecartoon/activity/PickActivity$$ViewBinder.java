/*
 * Fills each annotated view field of a PickActivity by looking its id up in the given source and
 * casting the found view to the field's declared type. It also attaches click listeners on five of
 * those views, each forwarding to the activity's onViewClicked. bind must run before the activity
 * touches any of these fields. unbind clears the same nineteen fields so the target stops holding
 * the views.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;

/**
 * Binder for PickActivity or any subclass of it; the generic bound lets one binder serve both.
 */
public class PickActivity$$ViewBinder<T extends com.ixvovan.ecartoon.activity.PickActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for views, and target is the activity whose fields
   * receive them; both are captured by the click listeners created here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method tied to this id, so a failed required
    // lookup reports what needed the missing view.
    view = finder.findRequiredView(source, R.id.tv_bind_ali, "field 'tvBindAli' and method 'onViewClicked'");
    target.tvBindAli = finder.castView(view, R.id.tv_bind_ali, "field 'tvBindAli'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the previous
    // click has been handled, so one tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which tells the views apart with view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind_un, "field 'tvBindUn' and method 'onViewClicked'");
    target.tvBindUn = finder.castView(view, R.id.tv_bind_un, "field 'tvBindUn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views without a listener are only assigned; the same local view variable is
    // reused for each lookup.
    view = finder.findRequiredView(source, R.id.ll_bind, "field 'llBind'");
    target.llBind = finder.castView(view, R.id.ll_bind, "field 'llBind'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_bind_name, "field 'tvBindName'");
    target.tvBindName = finder.castView(view, R.id.tv_bind_name, "field 'tvBindName'");
    view = finder.findRequiredView(source, R.id.tv_bind_dsc, "field 'tvBindDsc'");
    target.tvBindDsc = finder.castView(view, R.id.tv_bind_dsc, "field 'tvBindDsc'");
    view = finder.findRequiredView(source, R.id.ll_haveBind, "field 'llHaveBind'");
    target.llHaveBind = finder.castView(view, R.id.ll_haveBind, "field 'llHaveBind'");
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
    target.btnAll = finder.castView(view, R.id.btn_all, "field 'btnAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money_all, "field 'tvMoneyAll'");
    target.tvMoneyAll = finder.castView(view, R.id.tv_money_all, "field 'tvMoneyAll'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_valid, "field 'tvValid'");
    target.tvValid = finder.castView(view, R.id.tv_valid, "field 'tvValid'");
    view = finder.findRequiredView(source, R.id.tv_phone_no, "field 'tvPhoneNo'");
    target.tvPhoneNo = finder.castView(view, R.id.tv_phone_no, "field 'tvPhoneNo'");
    view = finder.findRequiredView(source, R.id.tv_go_valid, "field 'tvGoValid'");
    target.tvGoValid = finder.castView(view, R.id.tv_go_valid, "field 'tvGoValid'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // This field is named btn_code, unlike the camel-case fields around it, and the description
    // string keeps that name as is.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onViewClicked'");
    target.btn_code = finder.castView(view, R.id.btn_code, "field 'btn_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all, "field 'llAll'");
    target.llAll = finder.castView(view, R.id.ll_all, "field 'llAll'");
  }

  /**
   * Sets every field assigned in bind back to null, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvBindAli = null;
    target.tvBindUn = null;
    target.llBind = null;
    target.iv = null;
    target.tvBindName = null;
    target.tvBindDsc = null;
    target.llHaveBind = null;
    target.et = null;
    target.btnAll = null;
    target.tvMoneyAll = null;
    target.tvPhone = null;
    target.tvValid = null;
    target.tvPhoneNo = null;
    target.tvGoValid = null;
    target.llPhone = null;
    target.etCode = null;
    target.btn_code = null;
    target.btn = null;
    target.llAll = null;
  }
}
