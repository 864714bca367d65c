/*
 * Binds a city row holder's name label, letter-header label and header container from the inflated
 * item view. ViewHolder's constructor reaches it through ButterKnife.bind(this, view), so all
 * three fields are set before onBindViewHolder uses them. unbind nulls the same three fields.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class CitysActivity$LvAdapter$ViewHolder$$ViewBinder<T extends com.ixvovan.ecartoon.activity.CitysActivity.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.tv_catalog, "field 'tv_catalog'");
    target.tv_catalog = finder.castView(view, R.id.tv_catalog, "field 'tv_catalog'");
    view = finder.findRequiredView(source, R.id.ll_catalog, "field 'll_catalog'");
    target.ll_catalog = finder.castView(view, R.id.ll_catalog, "field 'll_catalog'");
  }

  @Override public void unbind(T target) {
    target.tv_city = null;
    target.tv_catalog = null;
    target.ll_catalog = null;
  }
}
