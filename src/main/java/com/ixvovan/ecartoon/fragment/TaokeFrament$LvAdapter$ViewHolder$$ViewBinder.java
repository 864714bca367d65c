/*
 * Fills a TaokeFrament list row holder's seven views from an inflated item layout, and clears them
 * again. bind finds each view by ID in the source and casts it into the matching holder field, and
 * unbind sets the same seven fields to null. The holder's constructor calls ButterKnife.bind,
 * which uses this binder, so every row field is set before onBindViewHolder reads it.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class TaokeFrament$LvAdapter$ViewHolder$$ViewBinder<T extends TaokeFrament.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing ID stops binding with an error that names the field.
    // The field is never left null for onBindViewHolder to reach later.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_clubName, "field 'tv_clubName'");
    target.tv_clubName = finder.castView(view, R.id.tv_clubName, "field 'tv_clubName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_price = null;
    target.image = null;
    target.tv_time = null;
    target.tv_clubName = null;
    target.tv_distance = null;
    target.ll = null;
  }
}
