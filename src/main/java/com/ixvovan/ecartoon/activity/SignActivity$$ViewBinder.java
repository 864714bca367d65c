/*
 * Binds the sign-in screen's layout views to the matching fields of a SignActivity and routes
 * three of those views' clicks to its onViewClicked method. bind looks up each view by id in
 * source, casts it to the field's type and assigns it, and attaches a debouncing listener where a
 * click handler is declared. unbind reverses the field assignments so the activity no longer holds
 * the views.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;

/**
 * Generic over T so the same binder serves SignActivity and any subclass; ButterKnife.bind(this)
 * in the activity is what calls it.
 */
public class SignActivity$$ViewBinder<T extends SignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from source, and the quoted text names the field
   * (and method) in that failure, so a layout without any of these ids fails here instead of
   * leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.zxingview, "field 'mQRCodeView'");
    target.mQRCodeView = finder.castView(view, R.id.zxingview, "field 'mQRCodeView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.rl_scan, "field 'rl_scan'");
    target.rl_scan = finder.castView(view, R.id.rl_scan, "field 'rl_scan'");
    view = finder.findRequiredView(source, R.id.iv_place, "field 'iv_place'");
    target.iv_place = finder.castView(view, R.id.iv_place, "field 'iv_place'");
    view = finder.findRequiredView(source, R.id.tv_clubname, "field 'tv_clubname'");
    target.tv_clubname = finder.castView(view, R.id.tv_clubname, "field 'tv_clubname'");
    view = finder.findRequiredView(source, R.id.tv_dsc, "field 'tv_dsc'");
    target.tv_dsc = finder.castView(view, R.id.tv_dsc, "field 'tv_dsc'");
    // The description mentions both the field and onViewClicked because this one lookup serves
    // both the assignment and the listener below.
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'tv_choose' and method 'onViewClicked'");
    target.tv_choose = finder.castView(view, R.id.tv_choose, "field 'tv_choose'");
    // DebouncingOnClickListener drops taps that arrive right after one it already handled, so a
    // double tap on tv_choose opens the choose dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_tip_down, "field 'tv_tip_down'");
    target.tv_tip_down = finder.castView(view, R.id.tv_tip_down, "field 'tv_tip_down'");
    view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tv_tip1'");
    target.tv_tip1 = finder.castView(view, R.id.tv_tip1, "field 'tv_tip1'");
    view = finder.findRequiredView(source, R.id.tv_tip2, "field 'tv_tip2'");
    target.tv_tip2 = finder.castView(view, R.id.tv_tip2, "field 'tv_tip2'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.fl_head, "field 'fl_head'");
    target.fl_head = finder.castView(view, R.id.fl_head, "field 'fl_head'");
    view = finder.findRequiredView(source, R.id.ll_id, "field 'll_id'");
    target.ll_id = finder.castView(view, R.id.ll_id, "field 'll_id'");
    // btn_cancel goes through the same onViewClicked as tv_choose; the activity tells them apart
    // by the clicked view's id.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // btn_config submits the sign-in, so debouncing here also keeps a quick double tap from
    // starting two uploads.
    view = finder.findRequiredView(source, R.id.btn_config, "field 'btn_config' and method 'onViewClicked'");
    target.btn_config = finder.castView(view, R.id.btn_config, "field 'btn_config'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.ll_qiandao, "field 'll_qiandao'");
    target.ll_qiandao = finder.castView(view, R.id.ll_qiandao, "field 'll_qiandao'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views, which still point
   * back at the target.
   */
  @Override public void unbind(T target) {
    target.iv = null;
    target.mQRCodeView = null;
    target.tv_name = null;
    target.tv_count = null;
    target.tv_tip = null;
    target.rl_scan = null;
    target.iv_place = null;
    target.tv_clubname = null;
    target.tv_dsc = null;
    target.tv_choose = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_tip_down = null;
    target.tv_tip1 = null;
    target.tv_tip2 = null;
    target.iv_head = null;
    target.fl_head = null;
    target.ll_id = null;
    target.btn_cancel = null;
    target.btn_config = null;
    target.ll_bottom = null;
    target.ll_qiandao = null;
  }
}
