/*
 * ButterKnife view binder for MainFragment5. It fills twelve view fields from the fragment's
 * layout and routes clicks on nine of them to the fragment's single onViewClicked handler.
 * tv_name, tv_area and tv_count are bound without listeners because the fragment only writes text
 * into them. unbind clears all twelve fields.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.CircleImageView;

public class MainFragment5$$ViewBinder<T extends MainFragment5> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description when an id is absent, so every id listed
   * must exist in the layout. castView then converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar image is both a field and a click target. Clicking it opens account editing
    // through onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onViewClicked'");
    target.iv_top = finder.castView(view, R.id.iv_top, "field 'iv_top'");
    // Each DebouncingOnClickListener here forwards to the same target method, which tells the
    // views apart by id. The debounce drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
    // The layout id tv_1 is stored in the field tv_mySignIn, so the field name and view id differ.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_mySignIn' and method 'onViewClicked'");
    target.tv_mySignIn = finder.castView(view, R.id.tv_1, "field 'tv_mySignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id tv_2 is stored in the field tv_myChallenge, with the same forwarding listener.
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_myChallenge' and method 'onViewClicked'");
    target.tv_myChallenge = finder.castView(view, R.id.tv_2, "field 'tv_myChallenge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count text view only displays data and gets no listener.
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    // ll_my_1 through ll_my_5 and ll_my_kf are menu rows. All of them are bound and wired the same
    // way, each forwarding to onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_my_1, "field 'll_my_1' and method 'onViewClicked'");
    target.ll_my_1 = finder.castView(view, R.id.ll_my_1, "field 'll_my_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_2, "field 'll_my_2' and method 'onViewClicked'");
    target.ll_my_2 = finder.castView(view, R.id.ll_my_2, "field 'll_my_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_3, "field 'll_my_3' and method 'onViewClicked'");
    target.ll_my_3 = finder.castView(view, R.id.ll_my_3, "field 'll_my_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_4, "field 'll_my_4' and method 'onViewClicked'");
    target.ll_my_4 = finder.castView(view, R.id.ll_my_4, "field 'll_my_4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_5, "field 'll_my_5' and method 'onViewClicked'");
    target.ll_my_5 = finder.castView(view, R.id.ll_my_5, "field 'll_my_5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_kf, "field 'll_my_kf' and method 'onViewClicked'");
    target.ll_my_kf = finder.castView(view, R.id.ll_my_kf, "field 'll_my_kf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fragment's references are nulled. Listeners remain on the views until the views
   * themselves are dropped.
   */
  @Override public void unbind(T target) {
    target.iv_top = null;
    target.tv_name = null;
    target.tv_area = null;
    target.tv_mySignIn = null;
    target.tv_myChallenge = null;
    target.tv_count = null;
    target.ll_my_1 = null;
    target.ll_my_2 = null;
    target.ll_my_3 = null;
    target.ll_my_4 = null;
    target.ll_my_5 = null;
    target.ll_my_kf = null;
  }
}
