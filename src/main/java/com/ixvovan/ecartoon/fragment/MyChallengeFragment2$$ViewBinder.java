/*
 * Links the fragment's swipe layout and recycler view fields to the views with matching ids in the
 * given source. The finder reports an error naming the field if either view is missing. unbind
 * nulls both fields so the fragment no longer holds them.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class MyChallengeFragment2$$ViewBinder<T extends MyChallengeFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
