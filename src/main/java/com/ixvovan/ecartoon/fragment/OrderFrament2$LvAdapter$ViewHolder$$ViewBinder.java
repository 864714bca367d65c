/*
 * Fills the view fields of one order-list row holder from its item layout: bind finds each of the
 * six views by id in source and casts it into the matching holder field, and unbind sets all six
 * back to null.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

// Generated code from Butter Knife. Do not modify!
public class OrderFrament2$LvAdapter$ViewHolder$$ViewBinder<T extends com.ixvovan.ecartoon.fragment.OrderFrament2.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tv_no'");
    target.tv_no = finder.castView(view, R.id.tv_no, "field 'tv_no'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // The ll container is the row view that gets the tap and long-press listeners in the adapter,
    // so the whole row reacts, not just one text.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.tv_no = null;
    target.tv_name = null;
    target.tv_price = null;
    target.image = null;
    target.tv_time = null;
    target.ll = null;
  }
}
