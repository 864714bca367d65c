/*
 * Assigns SysMessageActivity's two view fields from the views with ids recyclerView and swipeRl in
 * the source, and clears them on unbind. ButterKnife.bind(this) in the activity's onCreate reaches
 * this binder. A missing id makes findRequiredView fail with an error that names the field.
 */
package com.ixvovan.ecartoon.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;

public class SysMessageActivity$$ViewBinder<T extends SysMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeLayout'");
    target.swipeLayout = finder.<SwipeRefreshMoreLayout>castView(view, R.id.swipeRl, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.swipeLayout = null;
  }
}
