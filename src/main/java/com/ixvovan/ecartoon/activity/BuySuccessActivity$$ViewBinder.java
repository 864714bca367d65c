/*
 * Connects BuySuccessActivity to its layout. bind finds each view by id in source, casts it to the
 * field's type and assigns it. For the button and the four share views it also sets a debounced
 * listener that calls target.onViewClicked with the tapped view; the text view tv gets no
 * listener. unbind nulls all six fields but leaves the listeners on the views.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;

public class BuySuccessActivity$$ViewBinder<T extends BuySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing view can
    // point to either one.
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    // All five listeners go to one method, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.iv_share1, "field 'ivShare1' and method 'onViewClicked'");
    target.ivShare1 = finder.castView(view, R.id.iv_share1, "field 'ivShare1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share2, "field 'ivShare2' and method 'onViewClicked'");
    target.ivShare2 = finder.castView(view, R.id.iv_share2, "field 'ivShare2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share3, "field 'ivShare3' and method 'onViewClicked'");
    target.ivShare3 = finder.castView(view, R.id.iv_share3, "field 'ivShare3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share4, "field 'ivShare4' and method 'onViewClicked'");
    target.ivShare4 = finder.castView(view, R.id.iv_share4, "field 'ivShare4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; after unbind the activity must not use these fields.
    target.btn = null;
    target.tv = null;
    target.ivShare1 = null;
    target.ivShare2 = null;
    target.ivShare3 = null;
    target.ivShare4 = null;
  }
}
