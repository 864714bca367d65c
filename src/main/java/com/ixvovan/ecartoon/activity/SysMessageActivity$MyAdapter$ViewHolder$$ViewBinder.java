/*
 * Fills a list row holder's tv_name, tv_time and ll fields from the inflated item view, and nulls
 * them on unbind. The ViewHolder constructor calls ButterKnife.bind(this, view), so the ids are
 * looked up inside that one row, not in the activity layout.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class SysMessageActivity$MyAdapter$ViewHolder$$ViewBinder<T extends SysMessageActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<TextView>castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.<TextView>castView(view, R.id.tv_time, "field 'tv_time'");
    // ll is the row container that onBindViewHolder gives its click listener.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.<LinearLayout>castView(view, R.id.ll, "field 'll'");
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.tv_time = null;
    target.ll = null;
  }
}
