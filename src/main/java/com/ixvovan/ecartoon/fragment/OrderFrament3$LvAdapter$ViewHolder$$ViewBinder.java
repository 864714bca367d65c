/*
 * Connects the six view fields of an order row's ViewHolder to children of the row view, looked up
 * by id, and clears them again. bind runs from the ViewHolder constructor's ButterKnife.bind call
 * once per created holder, so each holder keeps its own references. A missing id throws, with the
 * quoted field name in the message.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class OrderFrament3$LvAdapter$ViewHolder$$ViewBinder<T extends com.ixvovan.ecartoon.fragment.OrderFrament3.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  /**
   * Nulling every field drops the holder's references to the row views; any later use of them
   * throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tv_no = null;
    target.tv_name = null;
    target.tv_price = null;
    target.image = null;
    target.tv_time = null;
    target.ll = null;
  }
}
