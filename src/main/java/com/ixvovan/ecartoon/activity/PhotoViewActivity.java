/*
 * Shows a swipeable gallery of image URLs passed in the launching intent, starting at a given
 * index, with an optional delete mode. onCreate reads the list and start index, installs an inner
 * pager adapter, and keeps an "n/total" counter in step with page selection. The adapter inflates
 * each page and hands it to handlePage, which loads the URL with Glide. In delete mode, delete
 * removes the shown entry from the shared list and rebuilds the adapter. Closing then returns the
 * edited list as the "list" extra with RESULT_OK.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashSet;

public class PhotoViewActivity extends BaseActivity {
	@Bind(R.id.pager)
	ViewPager pager;
	@Bind(R.id.layout_bottom)
	LinearLayout layout_bottom;
	@Bind(R.id.tv_count)
	TextView tv_count;
	@Bind(R.id.iv_back)
	ImageButton iv_back;
	@Bind(R.id.iv_delete)
	ImageButton iv_delete;
	/**
	 * URLs from the "urls" extra; the adapter reads its size and entries, and delete edits it in
	 * place.
	 */
	private ArrayList<String> listPath;
	ImagePagerAdapter mAdapter;
	/**
	 * 图片index
	 */
	int position;
	/**
	 * Total shown in the counter; recomputed after each delete.
	 */
	private int size;

	/**
	 * Pages currently in the pager: added on instantiate, removed on destroy.
	 */
	private HashSet<ViewGroup> unRecycledViews = new HashSet<ViewGroup>();

	private boolean isDelete = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listPath != null)
			listPath.clear();
		if (unRecycledViews != null) {
			unRecycledViews.clear();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoview);
		setStatusBarTint(this, R.color.transparent);
		ButterKnife.bind(this);
		listPath = getIntent().getStringArrayListExtra("urls");
		position = getIntent().getIntExtra("position", 0);
		// getStringArrayListExtra returns null when the "urls" extra is absent, so this line then
		// throws.
		size = listPath.size();

		mAdapter = new ImagePagerAdapter();
		pager.setAdapter(mAdapter);
		// Keeps the activity's position equal to the selected page, because delete removes the
		// entry at that index.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				PhotoViewActivity.this.position = position;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The counter is 1-based: index 2 of 5 shows "3/5".
				tv_count.setText((position + 1) + "/" + size);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		tv_count.setText((position + 1) + "/" + size);
		pager.setCurrentItem(position);
		isDelete = getIntent().getBooleanExtra("isDelete", false);
		if(isDelete){
			layout_bottom.setVisibility(View.VISIBLE);
			iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the shown URL; a fresh adapter then makes the pager rebuild its
					// pages from the shortened list.
					listPath.remove(position);

					mAdapter = new ImagePagerAdapter();
					pager.setAdapter(mAdapter);
					// When the last image is deleted, the empty list is returned and the viewer
					// closes.
					if (listPath.size() == 0) {
						Intent data = new Intent();
						data.putExtra("list", listPath);
						setResult(RESULT_OK, data);
						finish();
					} else {
						// Steps back one image unless at index 0, where the next image has moved
						// into index 0. Deleting index 3 of 5 shows index 2 as "3/4"; deleting
						// index 0 of 5 stays at 0 as "1/4".
						if (position != 0) {
							position--;
							pager.setCurrentItem(position);
						}
						size = listPath.size();
						tv_count.setText((position + 1) + "/" + size);
					}
				}
			});
			// The on-screen back button returns the edited list, as the system back key does.
			iv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isDelete) {
						Intent data = new Intent();
						data.putExtra("list", listPath);
						setResult(RESULT_OK, data);
						finish();
					} else {
						finish();
					}
				}
			});
		}

	}

	@Override
	public void onBackPressed() {
		// In delete mode the caller gets the current list even if nothing was deleted; otherwise
		// default back handling applies.
		if (isDelete) {
			Intent data = new Intent();
			data.putExtra("list", listPath);
			setResult(RESULT_OK, data);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Starts a Glide load of the URL at position into the page's PhotoView and shows a spinner,
	 * the image or error text from the load callbacks. It does nothing while the spinner is
	 * visible; onLoadStarted shows the spinner, and the ready and failed callbacks hide it.
	 */
	private void handlePage(int position, View contentView) {
		final PhotoView imageView = (PhotoView) contentView.findViewById(R.id.img);
		// The image stays hidden until onResourceReady supplies a drawable.
		imageView.setVisibility(View.INVISIBLE);
		final ProgressBar wait = (ProgressBar) contentView.findViewById(R.id.wait);
		final TextView readError = (TextView) contentView.findViewById(R.id.error);
		if (wait.getVisibility() != View.VISIBLE) {
			String url = listPath.get(position);

			Glide.with(this)
					.load(url)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(new SimpleTarget<GlideDrawable>() {
						@Override
						public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
							wait.setVisibility(View.INVISIBLE);
							imageView.setVisibility(View.VISIBLE);
							imageView.setImageDrawable(resource);
						}

						@Override
						public void onLoadStarted(Drawable placeholder) {
							super.onLoadStarted(placeholder);
							readError.setVisibility(View.INVISIBLE);
							wait.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadFailed(Exception e, Drawable errorDrawable) {
							super.onLoadFailed(e, errorDrawable);
							wait.setVisibility(View.INVISIBLE);
							readError.setVisibility(View.VISIBLE);
						}
					});

			// Tapping the image closes the viewer as back does, so deletions are returned too.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	private class ImagePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		/**
		 * Index last reloaded from setPrimaryItem; -1 lets the first primary page qualify.
		 */
		private int lastPosition = -1;

		public ImagePagerAdapter() {
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object instanceof ViewGroup) {
				container.removeView((View) object);
				unRecycledViews.remove(object);
			}
		}

		@Override
		public int getCount() {
			return listPath.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated without attaching, then added at child index 0 and returned as the page's
			// key object.
			View contentView = inflater.inflate(R.layout.item_photoview, view, false);
			handlePage(position, contentView);
			view.addView(contentView, 0);
			unRecycledViews.add((ViewGroup) contentView);
			return contentView;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			View contentView = (View) object;
			if (contentView != null) {
				final ImageView imageView = (ImageView) contentView.findViewById(R.id.img);
				// Reloads the primary page only if its image is still empty and it is not the last
				// index retried, so repeated calls for one page start a single retry.
				if (imageView.getDrawable() == null && lastPosition != position) {
					lastPosition = position;
					handlePage(position, contentView);
				}
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are their own key objects, so identity of view and key is enough.
			return view.equals(object);
		}

		public View getCurrent() {
			// Goes through instantiateItem, so each call inflates, loads and adds a new page for
			// the current index.
			return (View) mAdapter.instantiateItem(pager, pager.getCurrentItem());
		}
	}

}
