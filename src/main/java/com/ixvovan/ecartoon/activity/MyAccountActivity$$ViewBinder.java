/*
 * Connects MyAccountActivity's fields and click handling to its layout views. bind() looks up each
 * view by id, casts it to the field's type and stores it on the target. Six clickable rows and the
 * button also get a listener that forwards the click to the target's single onViewClicked(View)
 * handler, which then switches on the view id. unbind() clears the same ten fields, so it must
 * list every field that bind() sets.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;

public class MyAccountActivity$$ViewBinder<T extends com.ixvovan.ecartoon.activity.MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup; each click listener below attaches to
    // whichever view it holds at that moment.
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // removed or renamed id breaks binding as soon as the screen opens.
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'iv_setting'");
    target.iv_setting = finder.castView(view, R.id.iv_setting, "field 'iv_setting'");
    view = finder.findRequiredView(source, R.id.ll_setting_image, "field 'llSettingImage' and method 'onViewClicked'");
    target.llSettingImage = finder.castView(view, R.id.ll_setting_image, "field 'llSettingImage'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a row opens its
    // screen or dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.ll_setting_nick, "field 'llSettingNick' and method 'onViewClicked'");
    target.llSettingNick = finder.castView(view, R.id.ll_setting_nick, "field 'llSettingNick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_phone, "field 'llSettingPhone' and method 'onViewClicked'");
    target.llSettingPhone = finder.castView(view, R.id.ll_setting_phone, "field 'llSettingPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_password, "field 'llSettingPassword' and method 'onViewClicked'");
    target.llSettingPassword = finder.castView(view, R.id.ll_setting_password, "field 'llSettingPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
    view = finder.findRequiredView(source, R.id.ll_setting_area, "field 'llSettingArea' and method 'onViewClicked'");
    target.llSettingArea = finder.castView(view, R.id.ll_setting_area, "field 'llSettingArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The logout button shares onViewClicked with the rows; adding another clickable view means a
    // new id case there as well as a listener here.
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Drops the view references held by the target; iv_setting and the text views have no listener,
   * so only the fields need clearing.
   */
  @Override
  public void unbind(T target) {
    target.iv_setting = null;
    target.llSettingImage = null;
    target.tv_nick = null;
    target.tv_phone = null;
    target.llSettingNick = null;
    target.llSettingPhone = null;
    target.llSettingPassword = null;
    target.tv_area = null;
    target.llSettingArea = null;
    target.btn = null;
  }
}
