/*
 * Connects PickFragment to its layout. bind looks up five views by id in the source view, casts
 * each to its field's type and stores it in the fragment's fields; unbind clears the same five
 * fields. findRequiredView throws if an id is missing, so the layout must contain all five, and
 * the quoted text names the field in that error.
 */
package com.ixvovan.ecartoon.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;

public class PickFragment$$ViewBinder<T extends com.ixvovan.ecartoon.fragment.PickFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeRl, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
  }

  /**
   * Drops the view references so the fragment holds none after unbinding; bind must run again
   * before these fields are used.
   */
  @Override public void unbind(T target) {
    target.swipeLayout = null;
    target.mRecyclerView = null;
    target.ll = null;
    target.tv_money = null;
    target.btn = null;
  }
}
