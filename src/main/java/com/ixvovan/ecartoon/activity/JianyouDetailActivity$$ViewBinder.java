/*
 * Binds the friend-detail screen's views into the activity's fields by id and routes taps on the
 * contact label to onViewClicked. unbind clears the same nine fields. Each lookup is required, so
 * bind only succeeds once the layout holding all these ids is in place, which is why the activity
 * calls it right after setContentView.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;

public class JianyouDetailActivity$$ViewBinder<T extends JianyouDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
    target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    // tv_contact is both stored in a field and given a click handler, so the view found here is
    // reused for the listener.
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a rapid double tap does not start two chat screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.view_need_offset, "field 'view_need_offset'");
    target.view_need_offset = finder.castView(view, R.id.view_need_offset, "field 'view_need_offset'");
  }

  @Override
  public void unbind(T target) {
    target.ivTop = null;
    target.tvName = null;
    target.tvArea = null;
    target.tvCount = null;
    target.tvContact = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.rlTop = null;
    target.view_need_offset = null;
  }
}
