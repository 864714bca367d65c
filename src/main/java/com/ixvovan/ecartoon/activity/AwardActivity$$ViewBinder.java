/*
 * Looks up the required et view in the source and casts it into AwardActivity's EditText field,
 * and unbind sets that field back to null. No click handlers are attached.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class AwardActivity$$ViewBinder<T extends AwardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
  }

  @Override
  public void unbind(T target) {
    target.et = null;
  }
}
