/*
 * Fills a GalleryAdapter.ViewHolder's name text and image fields from one inflated course card
 * view, failing at bind if either id is missing or of another type. unbind nulls both fields, so
 * the holder no longer refers to the views.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class StoreDetailActivity$GalleryAdapter$ViewHolder$$ViewBinder<T extends StoreDetailActivity.GalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.iv = null;
  }
}
