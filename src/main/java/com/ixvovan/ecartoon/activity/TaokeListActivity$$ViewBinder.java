/*
 * Looks up the two required views by id in the source and casts them into the activity's tab
 * layout and view pager fields; unbind sets both fields back to null.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class TaokeListActivity$$ViewBinder<T extends com.ixvovan.ecartoon.activity.TaokeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.mViewPager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields drops the activity's references to the bound views.
    target.tl = null;
    target.viewpager = null;
  }
}
