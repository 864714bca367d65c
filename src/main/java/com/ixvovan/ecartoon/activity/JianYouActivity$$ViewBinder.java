/*
 * Assigns JianYouActivity's list and refresh-layout fields from the ids recyclerView and swipeRl,
 * and nulls both in unbind. The field names differ from the ids, so renaming an id means changing
 * it both here and in the activity's annotations.
 */
package com.ixvovan.ecartoon.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;

public class JianYouActivity$$ViewBinder<T extends com.ixvovan.ecartoon.activity.JianYouActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeRl, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.swipeLayout = null;
  }
}
