/*
 * Fills the six view fields of a challenge row holder by looking up each id in the row's view and
 * casting it to the field's type. The findRequiredView call fails with the field name when an id
 * is absent, so the row layout must contain all six views. bind runs from the holder's
 * constructor, and unbind reverses it.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class MyChallengeFragment2$LvAdapter$ViewHolder$$ViewBinder<T extends MyChallengeFragment2.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_itemchalleng_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_itemchalleng_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_itemchalleng_detail, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_itemchalleng_detail, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  /**
   * Clears every field set in bind so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_content = null;
    target.tv_count = null;
    target.image = null;
    target.iv_status = null;
    target.ll = null;
  }
}
