/*
 * Binds five views from the activity layout into a PhotoViewActivity's fields, and later releases
 * them. bind looks up each id in the source through the ButterKnife finder. findRequiredView fails
 * when the id is absent, so a layout missing any of these views cannot bind. castView then types
 * the view to match its field. unbind clears exactly those fields, so it belongs after bind, and
 * the fields must not be used afterwards.
 */
package com.ixvovan.ecartoon.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
  }

  /**
   * Drops the target's references to the five bound views so they are no longer held after the
   * views are gone.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.layout_bottom = null;
    target.tv_count = null;
    target.iv_back = null;
    target.iv_delete = null;
  }
}
