/*
 * Shows the home screen: a banner carousel, shortcut buttons, two tabs that switch between panels,
 * and a card list that loads page by page. The first onCreateView inflates the layout, binds the
 * views and calls initView, which starts the banner request and the first card load. loadCard is
 * the one path for pull-to-refresh, scrolling to the bottom and a city change. It shares page,
 * isFull and the LoadingFooter state, which keep requests from overlapping and stop loading once
 * the server has no more cards. Choosing a city goes out through startActivityForResult and comes
 * back in onActivityResult, which stores the city and reloads from page 1.
 */
package com.ixvovan.ecartoon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseFragment;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.activity.CardDetailActivity;
import com.ixvovan.ecartoon.activity.ChallengeDetailActivity;
import com.ixvovan.ecartoon.activity.CitysActivity;
import com.ixvovan.ecartoon.activity.SignActivity;
import com.ixvovan.ecartoon.activity.StoresActivity;
import com.ixvovan.ecartoon.activity.TaokeDetailActivity;
import com.ixvovan.ecartoon.activity.TaokeListActivity;
import com.ixvovan.ecartoon.activity.WebViewActivity;
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.adapter.PicturePlayAdapter;
import com.ixvovan.ecartoon.bean.BannerBean;
import com.ixvovan.ecartoon.bean.CardList;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.TabEntity;
import com.ixvovan.ecartoon.customview.AutoScrollViewPager;
import com.ixvovan.ecartoon.customview.GlideRoundTransform;
import com.ixvovan.ecartoon.customview.LoadingFooter;
import com.ixvovan.ecartoon.customview.OnRcvScrollListener;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** 首页1 */
public class MainFragment1 extends BaseFragment {

	/**
	 * These fields are set by ButterKnife.bind in onCreateView and are null before that runs.
	 */
	@Bind(R.id.viewPlayer)
	AutoScrollViewPager picturePlayer;
	@Bind(R.id.indicator)
	CircleIndicator indicator;
	@Bind(R.id.tv_city)
	TextView tv_city;
	@Bind(R.id.ll_1)
	LinearLayout ll_sign;
	@Bind(R.id.ll_2)
	LinearLayout ll_stores;
	@Bind(R.id.ll_3)
	LinearLayout ll_taoke;
	@Bind(R.id.collapsing_toolbar)
	CollapsingToolbarLayout collapsingToolbar;
	@Bind(R.id.appbar)
	AppBarLayout appbar;
	@Bind(R.id.rlv1)
	RecyclerView rlv1;
	@Bind(R.id.tv_empty1)
	TextView tv_empty1;
	@Bind(R.id.btn_kf)
	Button btn_kf;
	@Bind(R.id.coordinatorLayout)
	CoordinatorLayout coordinatorLayout;
	@Bind(R.id.swipeRl)
	SwipeRefreshMoreLayout swipeRl;
	@Bind(R.id.fl_1)
	FrameLayout fl_1;
	@Bind(R.id.fl_2)
	LinearLayout fl_2;
	@Bind(R.id.tl)
	CommonTabLayout tl;

	/**
	 * Holds all the card items loaded so far. It is created in initView, before the first loadCard
	 * runs.
	 */
	private LvAdapter adapter;
	/**
	 * Each title becomes one tab. Position 0 shows fl_1, and any other position shows fl_2.
	 */
	private String[] mTitles = { "热销专区", "团购服务" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in mView and returned on later calls, so binding, initView and
		// the listeners run once for each fragment instance.
		if (mView == null) {
			mView = mInflater.inflate(R.layout.fragment_main_1, null);
			ButterKnife.bind(this, mView);
			initToolbar();
			setTitle("健身E卡通");
			initView();
			appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
				@Override
				public void onOffsetChanged(AppBarLayout appBarLayout,
						int verticalOffset) {
					// Pull-to-refresh works only when the app bar is fully expanded (offset 0).
					// While it is collapsed, a downward drag opens the app bar and does not start
					// a refresh.
					swipeRl.setEnabled(verticalOffset == 0);
				}
			});
		}

		return mView;
	}

	private void initView() {
		// initView runs only once because of the mView check, so the tab list is not filled twice.
		for (int i = 0; i < mTitles.length; i++) {
			mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
		}
		tl.setTabData(mTabEntities);
		tl.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				if (position == 0) {
					fl_1.setVisibility(View.VISIBLE);
					fl_2.setVisibility(View.GONE);
				} else {
					fl_2.setVisibility(View.VISIBLE);
					fl_1.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		// The saved city is shown here. loadCard also reads it from MyApp, so the label and the
		// requests use the same value.
		tv_city.setText(MyApp.getInstance().getCity());
		getBanner();
		swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadCard(true);
			}
		});
		rlv1.setLayoutManager(new LinearLayoutManager(act));
		mLoadingFooter = new LoadingFooter(act);
		adapter = new LvAdapter();
		LinearLayoutManager layoutManager = new LinearLayoutManager(act);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter,
				layoutManager);
		// This second LoadingFooter replaces the one created just above. Its view becomes the list
		// footer, and its state is the one loadCard checks.
		mLoadingFooter = new LoadingFooter(act);
		adapterWrapper.setFooterView(mLoadingFooter.getView());
		rlv1.setAdapter(adapterWrapper);
		rlv1.addOnScrollListener(new OnRcvScrollListener() {
			@Override
			public void onScrollUp() {

			}

			@Override
			public void onScrollDown() {

			}

			@Override
			public void onBottom() {
				// Reaching the bottom asks for the next page. loadCard ignores this while a
				// request is running or once isFull is set.
				loadCard(false);
			}

			@Override
			public void onScrolled(int distanceX, int distanceY) {

			}
		});
		// This runs last because loadCard reads mLoadingFooter and fills adapter, and both must
		// exist first.
		loadCard(true);
	}

	/**
	 * The view binder also sends these five ids here, and the switch uses the clicked view's id to
	 * pick a screen.
	 */
	@OnClick({ R.id.tv_city, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.btn_kf })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_city:
			Intent intent = new Intent(act, CitysActivity.class);
			// 1111 is the request code that onActivityResult matches to get the chosen city back.
			startActivityForResult(intent, 1111);
			break;
		case R.id.ll_1:
			startActivity(SignActivity.class);
			break;
		case R.id.ll_2:
			startActivity(StoresActivity.class);
			break;
		case R.id.ll_3:
			startActivity(TaokeListActivity.class);
			break;
		case R.id.btn_kf:
			// Builds an intent for the chat screen from the app's IM kit, using fixed arguments.
			Intent intent2 = MyApp.getInstance().getmIMKit()
						.getChattingActivityIntent("1001", "YOUR_APP_KEY");
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is updated only for RESULT_OK with data, request 1111 and a non-empty city. A
		// cancelled or empty choice leaves the label, the stored city and the list as they were.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				switch (requestCode) {
				case 1111:
					String city = data.getStringExtra("city");
					if (!TextUtils.isEmpty(city)) {
						tv_city.setText(city);
						MyApp.getInstance().setCity(city);
						// The city is saved in MyApp before loadCard(true), because loadCard reads
						// it there for the new page-1 request.
						loadCard(true);
					}
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Sends the user's message field as uuid together with code E1. The call runs on the io
	 * scheduler and the result comes back on the main thread. Errors are ignored, so a failed call
	 * just leaves the carousel empty. getUserInfo must return a user here.
	 */
	private void getBanner() {
		LoginBean userdata = MyApp.getInstance().getUserInfo();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uuid", userdata.message);
		params.put("code", "E1");
		DataRetrofit.getService().bannerlist(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BannerBean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(BannerBean bean) {
						if (bean.success) {
							if (bean.items != null) {
								initViewpager(bean.items);
							}
						}
					}
				});
	}

	/** 启动viewpager */
	private void initViewpager(final List<BannerBean.BannerItem> list) {
		// If the list is empty, the carousel gets no adapter and no auto-scroll.
		if (list == null || list.size() == 0) {
			return;
		}
		ArrayList<String> picUrls = new ArrayList<String>();
		for (BannerBean.BannerItem value : list) {
			// Each banner icon is appended to a fixed picture path. The card images use the same
			// path.
			picUrls.add("http://www.cardshop.example/picture/" + value.icon);
		}

		final PicturePlayAdapter pictureAdapter = new PicturePlayAdapter(act,
				picUrls);
		picturePlayer.setAdapter(pictureAdapter);
		pictureAdapter.notifyDataSetChanged();
		picturePlayer.setInterval(2000);
		picturePlayer.startAutoScroll();
		// The indicator is attached after the adapter is set, so it can count the pages.
		indicator.setViewPager(picturePlayer);
		pictureAdapter
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// position indexes list directly; this works because picUrls was built
						// from list in the same order.
						BannerBean.BannerItem item = list.get(position);
						// A non-empty link always opens the web view. If there is no link,
						// recomm_type 2 opens a challenge, type 5 opens a group-buy item, and type
						// 0 or any other value does nothing.
						if (!TextUtils.isEmpty(item.link)) {
							Intent intent = new Intent(act,
									WebViewActivity.class);
							intent.putExtra("title", item.title);
							intent.putExtra("url", item.link);
							startActivity(intent);
						} else {
							if (item.recomm_type == 2) {
								Intent intent = new Intent(act,
										ChallengeDetailActivity.class);
								// The challenge id is sent as a String, while the group-buy id
								// below is sent as its own type, so each receiving screen must
								// read the matching type.
								intent.putExtra("id", "" + item.recomm_id);
								startActivity(intent);
							} else if (item.recomm_type == 0) {

							} else if (item.recomm_type == 5) {
								// 团购商品
								Intent intent = new Intent(act,
										TaokeDetailActivity.class);
								intent.putExtra("id", item.recomm_id);
								startActivity(intent);
							}
						}

					}

				});
	}

	/**
	 * The page number to request next. A refresh resets it to 1, and it goes up by one only after
	 * a non-empty page arrives.
	 */
	private int page = 1;
	/**
	 * Becomes true once a page comes back with fewer than 20 items or none. It blocks load-more
	 * until the next refresh.
	 */
	private boolean isFull = false;
	/**
	 * Its Loading state also marks that a card request is running.
	 */
	private LoadingFooter mLoadingFooter;

	// 加载card数据
	private void loadCard(final boolean isRefresh) {

		// While a page or a refresh is already loading, a new request only ends the refresh
		// spinner, so the two requests never overlap.
		if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
			if (isRefresh) swipeRl.setRefreshing(false);
		} else {
			// A refresh starts again at page 1 and clears isFull, so a list that had reached its
			// end can load more.
			if (isRefresh) {
				page = 1;
				isFull = false;
				mLoadingFooter.setState(LoadingFooter.State.Loading);
			} else {
				// When the list is full, load-more sends no request. For example, if page 3
				// returned 12 items, page is now 4 and isFull is true, so reaching the bottom only
				// sets the footer back to Idle.
				if (isFull) {
					mLoadingFooter.setState(LoadingFooter.State.Idle);
					return;
				}
				mLoadingFooter.setState(LoadingFooter.State.Loading);
			}

			LoginBean userdata = MyApp.getInstance().getUserInfo();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uuid", userdata.message);
			params.put("city", MyApp.getInstance().getCity());
			// This page size must stay equal to the 20 in the isFull check below. Otherwise a full
			// page could look like the last one.
			params.put("pageSize", "20");
			params.put("currentPage", page + "");
			DataRetrofit.getService().findOneCardList(params)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<CardList>() {
						// RxJava ends each request with either onCompleted or onError, so both
						// reset the footer and the spinner and the next loadCard is not blocked.
						@Override
						public void onCompleted() {
							mLoadingFooter.setState(LoadingFooter.State.Idle);
							swipeRl.setRefreshing(false);
						}

						@Override
						public void onError(Throwable e) {
							mLoadingFooter.setState(LoadingFooter.State.Idle);
							swipeRl.setRefreshing(false);
							// A failed refresh shows the empty view. A failed load-more keeps the
							// items already shown.
							if (isRefresh) {
								tv_empty1.setVisibility(View.VISIBLE);
								rlv1.setVisibility(View.GONE);
							}
						}

						@Override
						public void onNext(CardList cardList) {

							if (cardList.success) {
								// Old items are cleared only once a successful refresh response
								// arrives, so the list is never briefly empty while the request is
								// running.
								if (isRefresh) {
									adapter.clearAll();
									tv_empty1.setVisibility(View.GONE);
									rlv1.setVisibility(View.VISIBLE);
								}
								List<CardList.CardItem> data = cardList.product45ByType;
								if (data != null && data.size() > 0) {
									// For example, 20 items keep isFull false and move page from 1
									// to 2, while 7 items set isFull to true.
									isFull = data.size() < 20;
									adapter.addAll(data);
									page++;
								} else {
									isFull = true;
									// Only an empty first page shows the empty view.
									if (isRefresh) {
										tv_empty1.setVisibility(View.VISIBLE);
										rlv1.setVisibility(View.GONE);
									}
								}
							} else {
								// If the server reports failure on a load-more, the current list
								// stays as it is.
								if (isRefresh) {
									tv_empty1.setVisibility(View.VISIBLE);
									rlv1.setVisibility(View.GONE);
								}
							}
						}
					});
		}
	}

	// 卡片列表的适配器
	class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {
		/**
		 * addAll appends and clearAll empties the list, and both then redraw every row with
		 * notifyDataSetChanged.
		 */
		private List<CardList.CardItem> list = new ArrayList<CardList.CardItem>();

		public void addAll(List<CardList.CardItem> list) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}

		public void clearAll() {
			list.clear();
			notifyDataSetChanged();
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View itemView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.item_card_image, viewGroup, false);
			return new ViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			final CardList.CardItem item = list.get(position);
			// The image URL uses the same picture path as the banners. The load uses the
			// application context, a rounded corner of 15, a fallback image on error and full disk
			// caching.
			Glide.with(act.getApplicationContext())
					.load("http://www.cardshop.example/picture/" + item.prod_detail_image)
					.transform(new GlideRoundTransform(act, 15))
					.error(R.drawable.image_no_1)
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);

			// The listener is set again on each bind and captures that position's item, so a
			// reused row opens the card it is showing now. The item goes to the detail screen
			// under the key data.
			holder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(act, CardDetailActivity.class);
					intent.putExtra("data", item);
					startActivity(intent);
				}
			});
		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.ll)
			LinearLayout ll;
			@Bind(R.id.image)
			ImageView image;

			public ViewHolder(View view) {
				super(view);
				// The ViewHolder binder fills ll and image here, so both are ready before
				// onBindViewHolder uses them.
				ButterKnife.bind(this, view);
			}
		}

	}


	/**
	 * initView fills this list from mTitles and passes it to tl.setTabData.
	 */
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
}
