/*
 * Fills the image and ll fields of a card-list ViewHolder from its item view when ButterKnife.bind
 * is called in the holder's constructor. unbind clears both fields. A missing id or a view of the
 * wrong type stops binding.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class MainFragment1$LvAdapter$ViewHolder$$ViewBinder<T extends com.ixvovan.ecartoon.fragment.MainFragment1.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.ll = null;
  }
}
