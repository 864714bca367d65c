/*
 * Connects ForgotActivity's view fields to its layout. bind looks up each id in source, casts the
 * view into the matching field, and sends clicks on the code and submit buttons to onViewClicked.
 * unbind clears the same six fields so the activity stops holding the views.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.AutoButtonView;

public class ForgotActivity$$ViewBinder<T extends com.ixvovan.ecartoon.activity.ForgotActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and fails with the quoted description if the layout lacks the id, so
    // every id bound here must exist in activity_forgot.
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_password2, "field 'et_password2'");
    target.et_password2 = finder.castView(view, R.id.et_password2, "field 'et_password2'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onViewClicked'");
    target.btn_code = finder.castView(view, R.id.btn_code, "field 'btn_code'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two code
    // requests. The tapped view is forwarded so onViewClicked can choose its action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_username = null;
    target.et_password = null;
    target.et_password2 = null;
    target.et_code = null;
    target.btn_code = null;
    target.btn = null;
  }
}
