/*
 * Fills a JianYouActivity list row holder from the item view passed as source: the avatar, the
 * name, the workout count, the distance and the clickable row container. unbind clears those five
 * fields.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.CircleImageView;

public class JianYouActivity$LvAdapter$ViewHolder$$ViewBinder<T extends JianYouActivity.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so item_jianyou must contain all five ids, or binding fails when a
    // row holder is created.
    view = finder.findRequiredView(source, R.id.iv_item_friend, "field 'iv_item_friend'");
    target.iv_item_friend = finder.castView(view, R.id.iv_item_friend, "field 'iv_item_friend'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.iv_item_friend = null;
    target.tv_name = null;
    target.tv_count = null;
    target.tv_distance = null;
    target.ll = null;
  }
}
