/*
 * Assigns TaokeDetailActivity's twelve view fields from the layout and nulls every one of them on
 * unbind. Three of these views, tv_position, iv_phone and btn, also get click listeners. Each
 * listener passes the clicked view to target.onViewClicked, which branches on the view id. Every
 * lookup uses findRequiredView, so a layout that lacks any of these ids fails binding with an
 * error that names the field.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.AutoButtonView;

public class TaokeDetailActivity$$ViewBinder<T extends TaokeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
    target.ivTop = finder.<ImageView>castView(view, R.id.iv_top, "field 'ivTop'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.<ImageView>castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_clubName, "field 'tvClubName'");
    target.tvClubName = finder.<TextView>castView(view, R.id.tv_clubName, "field 'tvClubName'");
    // The description names both the field and the method, so a failure reports both uses of this
    // view.
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onViewClicked'");
    target.tvPosition = finder.<TextView>castView(view, R.id.tv_position, "field 'tvPosition'");
    // DebouncingOnClickListener ignores further clicks until a task it posts to the main thread
    // enables it again. A quick double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. onViewClicked uses its id to tell the three click sources apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = finder.<ImageView>castView(view, R.id.iv_phone, "field 'ivPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.<TextView>castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_left_count, "field 'tvLeftCount'");
    target.tvLeftCount = finder.<TextView>castView(view, R.id.tv_left_count, "field 'tvLeftCount'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.<TextView>castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
    target.tvAttention = finder.<TextView>castView(view, R.id.tv_attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = finder.<AutoButtonView>castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_all has no listener; the activity wraps it in its LoadingViewLayout.
    view = finder.findRequiredView(source, R.id.ll_all, "field 'll_all'");
    target.ll_all = finder.<LinearLayout>castView(view, R.id.ll_all, "field 'll_all'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the references to the old view tree, so target must not touch
    // these views after unbind.
    target.ivTop = null;
    target.image = null;
    target.tvName = null;
    target.tvClubName = null;
    target.tvPosition = null;
    target.ivPhone = null;
    target.tvTime = null;
    target.tvLeftCount = null;
    target.tvPrice = null;
    target.tvAttention = null;
    target.btn = null;
    target.ll_all = null;
  }
}
