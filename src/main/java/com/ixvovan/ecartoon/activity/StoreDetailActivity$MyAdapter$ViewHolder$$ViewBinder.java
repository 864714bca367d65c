/*
 * Fills the fields of a MyAdapter.ViewHolder from one inflated review row. bind finds each of the
 * eleven ids under the row view and casts it to the field's declared type; a missing id or a
 * mismatched type stops binding with the quoted field description. The holder constructor runs
 * this once for each created row, so a recycled row keeps its bound views and only its content
 * changes. No click listeners are set here: the review adapter attaches them to iv and the three
 * thumbnail views itself on each bind. unbind nulls each of the eleven fields.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.StarView;

public class StoreDetailActivity$MyAdapter$ViewHolder$$ViewBinder<T extends StoreDetailActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_dsc, "field 'tv_dsc'");
    target.tv_dsc = finder.castView(view, R.id.tv_dsc, "field 'tv_dsc'");
    // ratingbar shares its id with the activity's own rating view. The search runs under the row
    // view given as source, so each row gets its own star view.
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv_1'");
    target.iv_1 = finder.castView(view, R.id.iv_1, "field 'iv_1'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv_2'");
    target.iv_2 = finder.castView(view, R.id.iv_2, "field 'iv_2'");
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv_3'");
    target.iv_3 = finder.castView(view, R.id.iv_3, "field 'iv_3'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.ll_image, "field 'll_image'");
    target.ll_image = finder.castView(view, R.id.ll_image, "field 'll_image'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_count = null;
    target.tv_time = null;
    target.tv_dsc = null;
    target.ratingbar = null;
    target.iv = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.ll = null;
    target.ll_image = null;
  }
}
