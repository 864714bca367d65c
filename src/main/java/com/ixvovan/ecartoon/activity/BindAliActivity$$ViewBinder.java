/*
 * Assigns each of BindAliActivity's nine bound views from the source by id, and findRequiredView
 * fails if any of them is missing. btn_code and btn each get their own DebouncingOnClickListener,
 * and both listeners call the same onViewClicked(View), which tells the buttons apart by the
 * clicked view's id. The local view variable is reused for every lookup, so each
 * setOnClickListener must come right after the lookup of the view it targets. unbind nulls all
 * nine fields but leaves the click listeners attached to the views.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.AutoButtonView;

public class BindAliActivity$$ViewBinder<T extends BindAliActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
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
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // Passing p0, the clicked view, lets onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    // This is the same target method as for btnCode. The debouncing listener drops a click that
    // arrives before the re-enable it posts after the previous click has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the views keep their listeners, which still reference target.
   */
  @Override
  public void unbind(T target) {
    target.et = null;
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
