/*
 * Binds the views of CardDetailActivity onto its fields, and wires three of them to its
 * onViewClicked handler. Each required lookup fails with its description string if the layout
 * lacks the id. unbind clears every field the bind sets.
 */
package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.AutoButtonView;

public class CardDetailActivity$$ViewBinder<T extends CardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
    target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_yxq, "field 'tvYxq'");
    target.tvYxq = finder.castView(view, R.id.tv_yxq, "field 'tvYxq'");
    view = finder.findRequiredView(source, R.id.tv_top_dsc, "field 'tvTopDsc'");
    target.tvTopDsc = finder.castView(view, R.id.tv_top_dsc, "field 'tvTopDsc'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_store, "field 'tvStore'");
    target.tvStore = finder.castView(view, R.id.tv_store, "field 'tvStore'");
    // Routes a click on the store row, the date row or the main button to the single onViewClicked
    // method. That method branches on the view id. DebouncingOnClickListener ignores rapid repeat
    // taps.
    view = finder.findRequiredView(source, R.id.ll_store, "field 'llStore' and method 'onViewClicked'");
    target.llStore = finder.castView(view, R.id.ll_store, "field 'llStore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService'");
    target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears each bound reference so the activity's views are no longer held after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivTop = null;
    target.image = null;
    target.tvCount = null;
    target.tvName = null;
    target.tvYxq = null;
    target.tvTopDsc = null;
    target.tvPrice = null;
    target.tvStore = null;
    target.llStore = null;
    target.tvService = null;
    target.tvDate = null;
    target.llDate = null;
    target.btn = null;
  }
}
