/*
 * Generated view binding for PlayPlanActivity. bind looks up each view by its layout id in the
 * source, casts it to the field's type and stores it on the target. The six clickable views (back
 * buttons, previous, start, next and full-screen) all get one debounced listener each, and every
 * one of them forwards to the target's single onViewClicked. unbind clears every field it set, so
 * bind must run after the layout is inflated and before any field is read.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;

/**
 * T may be PlayPlanActivity or a subclass, so the same binder serves both; every field written
 * here must stay non-private in the activity.
 */
public class PlayPlanActivity$$ViewBinder<T extends PlayPlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the inflated layout, and castView throws if
   * the view's class does not match the field type; the quoted descriptions only feed those error
   * messages. The steps run in a fixed order, so a failure part way through leaves earlier fields
   * set and later ones null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.iv_last, "field 'ivLast' and method 'onViewClicked'");
    target.ivLast = finder.castView(view, R.id.iv_last, "field 'ivLast'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap's handling is still
    // pending, so a quick double tap reaches onViewClicked once; the view is passed on so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = finder.castView(view, R.id.iv_start, "field 'ivStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_control gets no listener; the activity shows and hides it from a touch listener on the
    // video player.
    view = finder.findRequiredView(source, R.id.ll_control, "field 'llControl'");
    target.llControl = finder.castView(view, R.id.ll_control, "field 'llControl'");
    view = finder.findRequiredView(source, R.id.iv_back1, "field 'ivBack1' and method 'onViewClicked'");
    target.ivBack1 = finder.castView(view, R.id.iv_back1, "field 'ivBack1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_full, "field 'tvTitleFull'");
    target.tvTitleFull = finder.castView(view, R.id.tv_title_full, "field 'tvTitleFull'");
    view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2' and method 'onViewClicked'");
    target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_full, "field 'll_full'");
    target.ll_full = finder.castView(view, R.id.ll_full, "field 'll_full'");
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'll_normal'");
    target.ll_normal = finder.castView(view, R.id.ll_normal, "field 'll_normal'");
    view = finder.findRequiredView(source, R.id.pb_full, "field 'pbFull'");
    target.pbFull = finder.castView(view, R.id.pb_full, "field 'pbFull'");
    view = finder.findRequiredView(source, R.id.tv_time_full, "field 'tvTimeFull'");
    target.tvTimeFull = finder.castView(view, R.id.tv_time_full, "field 'tvTimeFull'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    // The ids tv_1, tv_2 and tv_3 fill tvGroup, tvTimes and tvWeight, so the layout ids and field
    // names differ here, and renaming either side must keep this mapping.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tvGroup'");
    target.tvGroup = finder.castView(view, R.id.tv_1, "field 'tvGroup'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, R.id.tv_2, "field 'tvTimes'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_3, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_time_all, "field 'tv_time_all'");
    target.tv_time_all = finder.castView(view, R.id.tv_time_all, "field 'tv_time_all'");
    view = finder.findRequiredView(source, R.id.tv_time_tip, "field 'tv_time_tip'");
    target.tv_time_tip = finder.castView(view, R.id.tv_time_tip, "field 'tv_time_tip'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_dsc, "field 'tvDsc'");
    target.tvDsc = finder.castView(view, R.id.tv_dsc, "field 'tvDsc'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'tv_pre'");
    target.tv_pre = finder.castView(view, R.id.tv_pre, "field 'tv_pre'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views, and
   * any activity code that reads these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.vp = null;
    target.ivLast = null;
    target.ivStart = null;
    target.ivNext = null;
    target.llControl = null;
    target.ivBack1 = null;
    target.tvTitleFull = null;
    target.ivBack2 = null;
    target.ll_full = null;
    target.ll_normal = null;
    target.pbFull = null;
    target.tvTimeFull = null;
    target.rl = null;
    target.tvGroup = null;
    target.tvTimes = null;
    target.tvWeight = null;
    target.tvTime = null;
    target.tv_time_all = null;
    target.tv_time_tip = null;
    target.tv_count = null;
    target.tvDsc = null;
    target.tvAttention = null;
    target.tv_pre = null;
    target.iv_right = null;
  }
}
