/*
 * Fills the six widget fields of a withdrawal-list row holder from its row view, and nulls them
 * again in unbind. Each id must exist in the row layout, or findRequiredView throws with the
 * quoted field name. castView then casts to the field's declared type, so a widget of another type
 * fails at bind time rather than at first use.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class PickFragment$LvAdapter$ViewHolder$$ViewBinder<T extends com.ixvovan.ecartoon.fragment.PickFragment.LvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs from the holder's constructor through ButterKnife.bind, once per inflated row, so
   * recycled rows keep their bound fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_dsc, "field 'tv_dsc'");
    target.tv_dsc = finder.castView(view, R.id.tv_dsc, "field 'tv_dsc'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_money = null;
    target.tv_time = null;
    target.tv_dsc = null;
    target.tv_status = null;
    target.iv = null;
  }
}
