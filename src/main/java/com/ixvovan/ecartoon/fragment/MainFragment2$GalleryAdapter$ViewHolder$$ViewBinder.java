/*
 * Fills the four views of one banner cell holder by looking up each id in the cell's view, and
 * unbind nulls them again. The holder's constructor runs bind, so the fields are set before
 * onBindViewHolder reads them.
 */
package com.ixvovan.ecartoon.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;

public class MainFragment2$GalleryAdapter$ViewHolder$$ViewBinder<T extends MainFragment2.GalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id, or a view of another type than the field, fails here with the quoted field
		// name in the message.
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
		target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
		view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
		target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
		view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
		target.iv = finder.castView(view, R.id.iv, "field 'iv'");
		view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
		target.rl = finder.castView(view, R.id.rl, "field 'rl'");
	}

	@Override
	public void unbind(T target) {
		target.tv_name = null;
		target.tv_count = null;
		target.iv = null;
		target.rl = null;
	}
}
