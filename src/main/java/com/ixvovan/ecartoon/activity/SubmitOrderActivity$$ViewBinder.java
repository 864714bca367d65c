/*
 * Connects SubmitOrderActivity's layout to its fields. bind looks up each view by resource id in
 * the source, casts it to the field's declared type and stores it on the target. It also attaches
 * debounced click listeners to the coupon row, the three payment rows and the submit button, and
 * all of them route to the activity's single onViewClicked, which then branches on the view id.
 * unbind only sets the same fields back to null. bind must run after the layout is in place,
 * because every lookup here is required.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;

public class SubmitOrderActivity$$ViewBinder<T extends com.ixvovan.ecartoon.activity.SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description when an id is missing from the source, so
   * all twenty views must exist in the layout. castView then checks the found view against the
   * field's type, which is why the same description is passed a second time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for each lookup. Each click listener is attached right
    // after its field is assigned, before the variable is overwritten by the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_valid, "field 'tvValid'");
    target.tvValid = finder.castView(view, R.id.tv_valid, "field 'tvValid'");
    view = finder.findRequiredView(source, R.id.tv_phone_no, "field 'tvPhoneNo'");
    target.tvPhoneNo = finder.castView(view, R.id.tv_phone_no, "field 'tvPhoneNo'");
    view = finder.findRequiredView(source, R.id.tv_go_valid, "field 'tvGoValid'");
    target.tvGoValid = finder.castView(view, R.id.tv_go_valid, "field 'tvGoValid'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_productName, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_productName, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_startDate, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_startDate, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.tv_money1, "field 'tvMoney1'");
    target.tvMoney1 = finder.castView(view, R.id.tv_money1, "field 'tvMoney1'");
    view = finder.findRequiredView(source, R.id.tv_coupons, "field 'tvCoupons'");
    target.tvCoupons = finder.castView(view, R.id.tv_coupons, "field 'tvCoupons'");
    view = finder.findRequiredView(source, R.id.ll_coupons, "field 'llCoupons' and method 'onViewClicked'");
    target.llCoupons = finder.castView(view, R.id.ll_coupons, "field 'llCoupons'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the
    // coupon row reaches onViewClicked once and opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_wx, "field 'rbWx'");
    target.rbWx = finder.castView(view, R.id.rb_wx, "field 'rbWx'");
    // The WeChat, Alipay and UnionPay rows share the same handler as the coupon row; onViewClicked
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = finder.castView(view, R.id.ll_wx, "field 'llWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_ali, "field 'rbAli'");
    target.rbAli = finder.castView(view, R.id.rb_ali, "field 'rbAli'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = finder.castView(view, R.id.ll_alipay, "field 'llAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_ums, "field 'rbUms'");
    target.rbUms = finder.castView(view, R.id.rb_ums, "field 'rbUms'");
    view = finder.findRequiredView(source, R.id.ll_ums, "field 'llUms' and method 'onViewClicked'");
    target.llUms = finder.castView(view, R.id.ll_ums, "field 'llUms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_real_money, "field 'tvRealMoney'");
    target.tvRealMoney = finder.castView(view, R.id.tv_real_money, "field 'tvRealMoney'");
    // The submit button gets the same debounced listener, so a fast double tap reaches
    // onViewClicked once instead of sending two order requests.
    view = finder.findRequiredView(source, R.id.submitOrder, "field 'submitOrder' and method 'onViewClicked'");
    target.submitOrder = finder.castView(view, R.id.submitOrder, "field 'submitOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The listeners set in bind stay on the views, and
   * their anonymous classes still hold the target.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPhone = null;
    target.tvValid = null;
    target.tvPhoneNo = null;
    target.tvGoValid = null;
    target.llTop = null;
    target.iv = null;
    target.tvProductName = null;
    target.tvStartDate = null;
    target.tvMoney1 = null;
    target.tvCoupons = null;
    target.llCoupons = null;
    target.rbWx = null;
    target.llWx = null;
    target.rbAli = null;
    target.llAlipay = null;
    target.rbUms = null;
    target.llUms = null;
    target.tvRealMoney = null;
    target.submitOrder = null;
  }
}
