/*
 * Binds the three views behind StoresActivity's fields. Each bind step looks up a required view by
 * resource id in the source and casts it to the field's type. Unbind nulls the same fields so the
 * activity stops holding the views.
 */
package com.ixvovan.ecartoon.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;

public class StoresActivity$$ViewBinder<T extends StoresActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // missing view shows up at bind time.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'switchbtn'");
    target.switchbtn = finder.castView(view, R.id.iv_right, "field 'switchbtn'");
    view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeRl, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.switchbtn = null;
    target.swipeLayout = null;
  }
}
