/*
 * Binds the two views BuyWangyanActivity uses, the tab strip and the pager, from the layout onto
 * its fields, and clears them again on unbind. Each lookup fails with the given description if the
 * layout lacks that id.
 */
package com.ixvovan.ecartoon.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.flyco.tablayout.CommonTabLayout;

public class BuyWangyanActivity$$ViewBinder<T extends BuyWangyanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.mViewPager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.tl = null;
    target.viewpager = null;
  }
}
