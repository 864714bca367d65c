/*
 * Looks up the et and btn views in the given source, casts them into ActiveCouponsActivity's
 * fields, and routes btn clicks to onViewClicked through a debouncing listener. unbind sets both
 * fields back to null.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.AutoButtonView;

public class ActiveCouponsActivity$$ViewBinder<T extends ActiveCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et = null;
    target.btn = null;
  }
}
