/*
 * Fills MainFragment2's seven view fields from its layout and clears them again. bind looks up
 * each id in the source through the finder and casts the view to the field's type. unbind nulls
 * the same fields.
 */
package com.ixvovan.ecartoon.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.MyScrollView;
import com.ixvovan.ecartoon.customview.SuperEditText;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;
import com.flyco.tablayout.CommonTabLayout;

public class MainFragment2$$ViewBinder<T extends MainFragment2> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error that quotes the field name when the id is absent,
		// and castView fails when the view is not of the field's type. A layout that drops or
		// retypes one of these views therefore breaks binding at once, not later at first use.
		view = finder.findRequiredView(source, R.id.et, "field 'et'");
		target.et = finder.castView(view, R.id.et, "field 'et'");
		view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
		target.tl = finder.castView(view, R.id.tl, "field 'tl'");
		view = finder.findRequiredView(source, R.id.rlv_top, "field 'rlvTop'");
		target.rlvTop = finder.castView(view, R.id.rlv_top, "field 'rlvTop'");
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.swipeRl, "field 'swipeRl'");
		target.swipeRl = finder.castView(view, R.id.swipeRl, "field 'swipeRl'");
		view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
		target.sv = finder.castView(view, R.id.sv, "field 'sv'");
		view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
		target.rl = finder.castView(view, R.id.rl, "field 'rl'");
	}

	@Override
	public void unbind(T target) {
		// With these cleared, the fragment holds no views after they are released; any use of a
		// field after unbind then sees null.
		target.et = null;
		target.tl = null;
		target.rlvTop = null;
		target.recyclerView = null;
		target.swipeRl = null;
		target.sv = null;
		target.rl = null;
	}
}
