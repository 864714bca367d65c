/*
 * Binds the seven views of one store row to the row holder's fields, looking each up by id in the
 * inflated row and casting it to the field's declared type, while unbind clears the same fields.
 * The holder calls bind from its constructor, so every field is set before onBindViewHolder reads
 * it.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.StarView;

public class StoresActivity$LvAdapter$ViewHolder$$ViewBinder<T extends StoresActivity.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // ratingbar is cast to StarView, so the view with this id in the row layout must be that
    // custom type or binding fails.
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tv_pj, "field 'tv_pj'");
    target.tv_pj = finder.castView(view, R.id.tv_pj, "field 'tv_pj'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.tv_name = null;
    target.ratingbar = null;
    target.tv_pj = null;
    target.tv_distance = null;
    target.tv_count = null;
    target.ll = null;
  }
}
