/*
 * Connects an EvaluateDetailActivity to its inflated layout. bind looks up each view by resource
 * id in source, casts it to the field's declared type and stores it on the target. unbind clears
 * the same seventeen fields. bind must run after the layout is set, because findRequiredView fails
 * when an id is absent, and the quoted string names the field in that failure message. The btn
 * view also gets a click listener that calls the activity's onViewClicked.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;

public class EvaluateDetailActivity$$ViewBinder<T extends EvaluateDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. castView infers the target type from the
   * field being assigned, so a layout view of a different class fails at bind time rather than at
   * compile time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
    target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_clubName, "field 'tvClubName'");
    target.tvClubName = finder.castView(view, R.id.tv_clubName, "field 'tvClubName'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tv_pj, "field 'tvPj'");
    target.tvPj = finder.castView(view, R.id.tv_pj, "field 'tvPj'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_pj_name, "field 'tvPjName'");
    target.tvPjName = finder.castView(view, R.id.tv_pj_name, "field 'tvPjName'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_dsc, "field 'tvDsc'");
    target.tvDsc = finder.castView(view, R.id.tv_dsc, "field 'tvDsc'");
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv_1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv_2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv_3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.ll_image, "field 'llImage'");
    target.llImage = finder.castView(view, R.id.ll_image, "field 'llImage'");
    // btn is the only view that also gets a listener, so its description names both the field and
    // the method.
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all, "field 'llAll'");
    target.llAll = finder.castView(view, R.id.ll_all, "field 'llAll'");
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds its views after
   * teardown. The click listener stays on the btn view itself.
   */
  @Override public void unbind(T target) {
    target.ivTop = null;
    target.image = null;
    target.tvClubName = null;
    target.ratingbar = null;
    target.tvPj = null;
    target.tvPosition = null;
    target.iv = null;
    target.tvPjName = null;
    target.tvCount = null;
    target.tvTime = null;
    target.tvDsc = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.llImage = null;
    target.btn = null;
    target.llAll = null;
  }
}
