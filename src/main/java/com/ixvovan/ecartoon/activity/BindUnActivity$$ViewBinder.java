/*
 * Connects BindUnActivity to its layout. bind looks up each view by id in source, casts it to the
 * target field's declared type and stores it. For the two buttons it also installs a debounced
 * click listener that forwards to target.onViewClicked. unbind clears every field that bind set,
 * so bind must run before the fields are read. unbind undoes only the field references, not the
 * listeners.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;

public class BindUnActivity$$ViewBinder<T extends BindUnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error. castView names the field in the same way if the view's class does not
    // match.
    view = finder.findRequiredView(source, R.id.et_1, "field 'etHolderName'");
    target.etHolderName = finder.castView(view, R.id.et_1, "field 'etHolderName'");
    view = finder.findRequiredView(source, R.id.et_2, "field 'etCardNumber'");
    target.etCardNumber = finder.castView(view, R.id.et_2, "field 'etCardNumber'");
    view = finder.findRequiredView(source, R.id.et_3, "field 'etBankName'");
    target.etBankName = finder.castView(view, R.id.et_3, "field 'etBankName'");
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
    // btn_code and btn share one handler, and onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // Debounced listener: a tap that comes right after another is dropped, so a quick double tap
    // reaches onViewClicked once.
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
  }

  @Override
  public void unbind(T target) {
    // Drops the activity's references to the views; the listeners set in bind stay attached to the
    // views themselves.
    target.etHolderName = null;
    target.etCardNumber = null;
    target.etBankName = null;
    target.tvPhone = null;
    target.tvValid = null;
    target.tvPhoneNo = null;
    target.tvGoValid = null;
    target.llPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.btn = null;
  }
}
