/*
 * Connects MainFragment1's view fields to the views in its layout and sends taps to its click
 * handler. bind looks up each view by id in source, casts it to the field's type and stores it in
 * the target. Five of the views (tv_city, ll_1, ll_2, ll_3 and btn_kf) also get a click listener
 * that calls target.onViewClicked. unbind clears the same sixteen fields, so the fragment no
 * longer holds views from a layout it has released.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;

/**
 * Takes the fragment as T, so it can write the fragment's package-private fields directly.
 */
public class MainFragment1$$ViewBinder<T extends com.ixvovan.ecartoon.fragment.MainFragment1> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that was passed to ButterKnife.bind. Every lookup is required, so a
   * missing id stops binding with the quoted description, and a view of the wrong type fails at
   * castView the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPlayer, "field 'picturePlayer'");
    target.picturePlayer = finder.castView(view, R.id.viewPlayer, "field 'picturePlayer'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // Field names do not have to match ids; here ll_sign is taken from ll_1, and onViewClicked
    // switches on the id, not on the field.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onViewClicked'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    // DebouncingOnClickListener drops a second tap that comes in right after the first, so a fast
    // double tap does not open two screens. The clicked view is passed on so onViewClicked can
    // tell the five buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll_sign' and method 'onViewClicked'");
    target.ll_sign = finder.castView(view, R.id.ll_1, "field 'll_sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll_stores' and method 'onViewClicked'");
    target.ll_stores = finder.castView(view, R.id.ll_2, "field 'll_stores'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_3, "field 'll_taoke' and method 'onViewClicked'");
    target.ll_taoke = finder.castView(view, R.id.ll_3, "field 'll_taoke'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.rlv1, "field 'rlv1'");
    target.rlv1 = finder.castView(view, R.id.rlv1, "field 'rlv1'");
    view = finder.findRequiredView(source, R.id.tv_empty1, "field 'tv_empty1'");
    target.tv_empty1 = finder.castView(view, R.id.tv_empty1, "field 'tv_empty1'");
    view = finder.findRequiredView(source, R.id.btn_kf, "field 'btn_kf' and method 'onViewClicked'");
    target.btn_kf = finder.castView(view, R.id.btn_kf, "field 'btn_kf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeRl'");
    target.swipeRl = finder.castView(view, R.id.swipeRl, "field 'swipeRl'");
    view = finder.findRequiredView(source, R.id.fl_1, "field 'fl_1'");
    target.fl_1 = finder.castView(view, R.id.fl_1, "field 'fl_1'");
    view = finder.findRequiredView(source, R.id.fl_2, "field 'fl_2'");
    target.fl_2 = finder.castView(view, R.id.fl_2, "field 'fl_2'");
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
  }

  /**
   * Sets every field that bind filled back to null. Nothing here removes the click listeners, so
   * they stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.picturePlayer = null;
    target.indicator = null;
    target.tv_city = null;
    target.ll_sign = null;
    target.ll_stores = null;
    target.ll_taoke = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.rlv1 = null;
    target.tv_empty1 = null;
    target.btn_kf = null;
    target.coordinatorLayout = null;
    target.swipeRl = null;
    target.fl_1 = null;
    target.fl_2 = null;
    target.tl = null;
  }
}
