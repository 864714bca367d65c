/*
 * Fills each view field of a sign-in row holder by looking up its id in the row layout, and unbind
 * sets every one of those fields back to null. The holder's constructor starts the binding with
 * its item view as the source, so each lookup searches only that row. Every lookup passes its
 * field's name as the description used when the id is missing.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class MySignInActivity$LvAdapter$ViewHolder$$ViewBinder<T extends com.ixvovan.ecartoon.activity.MySignInActivity.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is required, so a row layout that lacks one makes bind fail at once rather
    // than leaving a field null for onBindViewHolder to hit later.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_dp, "field 'tv_dp'");
    target.tv_dp = finder.castView(view, R.id.tv_dp, "field 'tv_dp'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_dsc, "field 'tv_dsc'");
    target.tv_dsc = finder.castView(view, R.id.tv_dsc, "field 'tv_dsc'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed because this field is declared as a plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_catalog1, "field 'tv_catalog1'");
    target.tv_catalog1 = finder.castView(view, R.id.tv_catalog1, "field 'tv_catalog1'");
    view = finder.findRequiredView(source, R.id.tv_catalog2, "field 'tv_catalog2'");
    target.tv_catalog2 = finder.castView(view, R.id.tv_catalog2, "field 'tv_catalog2'");
    view = finder.findRequiredView(source, R.id.ll_catalog, "field 'll_catalog'");
    target.ll_catalog = finder.castView(view, R.id.ll_catalog, "field 'll_catalog'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    target.tv_date = null;
    target.tv_name = null;
    target.tv_dp = null;
    target.tv_score = null;
    target.tv_dsc = null;
    target.iv = null;
    target.line = null;
    target.tv_catalog1 = null;
    target.tv_catalog2 = null;
    target.ll_catalog = null;
    target.ll = null;
  }
}
