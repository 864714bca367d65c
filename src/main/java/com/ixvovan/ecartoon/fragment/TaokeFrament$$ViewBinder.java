/*
 * Binds TaokeFrament's two view fields. bind finds the swipe layout and the list view by ID in the
 * source and casts each into its field on the target. unbind nulls both fields so the fragment no
 * longer holds those views.
 */
package com.ixvovan.ecartoon.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;

public class TaokeFrament$$ViewBinder<T extends TaokeFrament> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the ID is absent, findRequiredView fails with an error that names the quoted field.
    view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeRl, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.swipeLayout = null;
    target.mRecyclerView = null;
  }
}
