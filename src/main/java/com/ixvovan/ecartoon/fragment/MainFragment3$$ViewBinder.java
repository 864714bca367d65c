/*
 * ButterKnife view binder that fills MainFragment3's annotated view fields from its inflated
 * layout and wires the two plan buttons to its click handler. bind runs once per fragment
 * instance, when the fragment binds its view, and unbind clears the same seven fields.
 */
package com.ixvovan.ecartoon.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.customview.CircleImageView;

import me.relex.circleindicator.CircleIndicator;

public class MainFragment3$$ViewBinder<T extends MainFragment3> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which throws with the quoted description if the
   * layout lacks that id, and castView converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'btnMyPlan' and method 'onViewClicked'");
    target.btnMyPlan = finder.castView(view, R.id.btn1, "field 'btnMyPlan'");
    // btnMyPlan and btnBuyPlan both route to onViewClicked, which switches on the view id; the debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2, "field 'btnBuyPlan' and method 'onViewClicked'");
    target.btnBuyPlan = finder.castView(view, R.id.btn2, "field 'btnBuyPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The price and name text views get no listener. They are filled later by the fragment's plan
    // request.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  /**
   * Only the fragment's references are cleared. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.indicator = null;
    target.ivHead = null;
    target.btnMyPlan = null;
    target.btnBuyPlan = null;
    target.tvPrice = null;
    target.tv_name = null;
  }
}
