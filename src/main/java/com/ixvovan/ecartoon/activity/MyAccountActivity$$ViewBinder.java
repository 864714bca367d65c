package com.ixvovan.ecartoon.activity;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.AutoButtonView;

/**
 * Binds the fields and click handlers annotated in MyAccountActivity. It is kept in the same
 * package so that it can assign package-private fields directly.
 */
public class MyAccountActivity$$ViewBinder<T extends com.ixvovan.ecartoon.activity.MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout. Every annotated view
    // must therefore exist in activity_myaccount.
    view = (View) finder.findRequiredView(source, R.id.iv_setting, "field 'iv_setting'");
    target.iv_setting = (AppCompatImageView) finder.castView(view, R.id.iv_setting, "field 'iv_setting'");
    view = (View) finder.findRequiredView(source, R.id.ll_setting_image, "field 'llSettingImage' and method 'onViewClicked'");
    target.llSettingImage = (LinearLayout) finder.castView(view, R.id.ll_setting_image, "field 'llSettingImage'");
    // Clicks go through DebouncingOnClickListener, which drops a rapid second click within the
    // same frame. This guards against opening the same screen or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = (TextView) finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = (View) finder.findRequiredView(source, R.id.ll_setting_nick, "field 'llSettingNick' and method 'onViewClicked'");
    target.llSettingNick = (LinearLayout) finder.castView(view, R.id.ll_setting_nick, "field 'llSettingNick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_setting_phone, "field 'llSettingPhone' and method 'onViewClicked'");
    target.llSettingPhone = (LinearLayout) finder.castView(view, R.id.ll_setting_phone, "field 'llSettingPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_setting_password, "field 'llSettingPassword' and method 'onViewClicked'");
    target.llSettingPassword = (LinearLayout) finder.castView(view, R.id.ll_setting_password, "field 'llSettingPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = (TextView) finder.castView(view, R.id.tv_area, "field 'tv_area'");
    view = (View) finder.findRequiredView(source, R.id.ll_setting_area, "field 'llSettingArea' and method 'onViewClicked'");
    target.llSettingArea = (LinearLayout) finder.castView(view, R.id.ll_setting_area, "field 'llSettingArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The logout button is bound like the rows. Its click reaches the same onViewClicked switch.
    view = (View) finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = (AutoButtonView) finder.castView(view, R.id.btn, "field 'btn'");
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
   * Clears every bound field so views are not held after unbind. Any field added to bind should
   * also be cleared here.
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
