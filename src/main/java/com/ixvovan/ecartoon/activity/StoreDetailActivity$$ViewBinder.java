/*
 * Connects StoreDetailActivity's view fields to the views of its layout and lets go of them again.
 * bind looks up each id under the given source, casts the found view to the field's type and
 * stores it on the target. A missing id or a wrong view type stops binding, and the quoted field
 * description appears in the message. Three of the views also get a debouncing click listener that
 * forwards to the target's onViewClicked, which tells them apart by id. unbind nulls every field
 * bound here, so bind must run again before those fields are used.
 */
package com.ixvovan.ecartoon.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.MyScrollView;
import com.ixvovan.ecartoon.customview.StarView;
import com.flyco.tablayout.CommonTabLayout;

public class StoreDetailActivity$$ViewBinder<T extends StoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
    target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_come_count, "field 'tvComeCount'");
    target.tvComeCount = finder.castView(view, R.id.tv_come_count, "field 'tvComeCount'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tv_pj, "field 'tvPj'");
    target.tvPj = finder.castView(view, R.id.tv_pj, "field 'tvPj'");
    // tv_position is both a field and a click source, so its description names the method too;
    // iv_phone and btn_join follow the same pattern.
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onViewClicked'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    // p0 is the clicked view, passed on so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_count, "field 'tvServiceCount'");
    target.tvServiceCount = finder.castView(view, R.id.tv_service_count, "field 'tvServiceCount'");
    view = finder.findRequiredView(source, R.id.rlv_service, "field 'rlvService'");
    target.rlvService = finder.castView(view, R.id.rlv_service, "field 'rlvService'");
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btn_join' and method 'onViewClicked'");
    target.btn_join = finder.castView(view, R.id.btn_join, "field 'btn_join'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the same thirteen fields that bind sets, so the activity stops holding its views; the
   * click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivTop = null;
    target.image = null;
    target.tvComeCount = null;
    target.ratingbar = null;
    target.tvPj = null;
    target.tvPosition = null;
    target.ivPhone = null;
    target.tvServiceCount = null;
    target.rlvService = null;
    target.tl = null;
    target.recyclerView = null;
    target.sv = null;
    target.btn_join = null;
  }
}
