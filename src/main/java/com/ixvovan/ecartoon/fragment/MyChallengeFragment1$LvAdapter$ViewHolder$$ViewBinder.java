/*
 * Fills a list row holder's three text views, two image views and clickable row layout by id from
 * the row view, and clears them on unbind. The adapter relies on every field being set here before
 * it binds data, since onBindViewHolder writes to all of them without null checks.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class MyChallengeFragment1$LvAdapter$ViewHolder$$ViewBinder<T extends MyChallengeFragment1.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout without any one of these ids fails here instead of
    // binding with a null field.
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

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the holder from keeping views it no longer uses.
    target.tv_name = null;
    target.tv_content = null;
    target.tv_count = null;
    target.image = null;
    target.iv_status = null;
    target.ll = null;
  }
}
