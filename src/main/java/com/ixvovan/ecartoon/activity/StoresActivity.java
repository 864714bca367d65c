/*
 * Shows a paged list of stores fetched from the server, with a map fragment that can cover the
 * list. onCreate reads the id extra and wires the views, and onResume starts the first load once
 * location permission is granted or the dialog is confirmed. loadData is the single entry both for
 * a refresh (pull, error button, first load) and for the next page (scroll to bottom). It shares
 * page, isFull and the footer state with the response subscriber, which appends results to
 * LvAdapter. The toolbar arrow and the back key follow one rule: hide the map if it is shown,
 * otherwise finish.
 */
package com.ixvovan.ecartoon.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.StoreBean;
import com.ixvovan.ecartoon.customview.LoadingFooter;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.OnRcvScrollListener;
import com.ixvovan.ecartoon.customview.StarView;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;
import com.ixvovan.ecartoon.fragment.StoresMapFragment;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoresActivity extends BaseActivity {


	@Bind(R.id.recyclerView)
	RecyclerView mRecyclerView;
	@Bind(R.id.iv_right)
	ImageButton switchbtn;

	@Bind(R.id.swipeRl)
	SwipeRefreshMoreLayout swipeLayout;


	private LoadingViewLayout loadingView;
	/**
	 * True while the map fragment covers the list; the switch button, toolbar arrow and back key
	 * read and flip it.
	 */
	private boolean isShowMap;
	private LvAdapter adapter;
	/**
	 * Created once, on the first switch to the map, and given adapter.list then; later switches
	 * only show it again.
	 */
	private StoresMapFragment smf;

	private LoadingFooter mLoadingFooter;

	/**
	 * Next page number to request, starting at 1; a refresh resets it and each non-empty page
	 * advances it.
	 */
	private int page = 1;
	/**
	 * Set once a page returns fewer than 20 stores or none; it blocks next-page loads until a
	 * refresh clears it.
	 */
	private boolean isFull = false;

	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stores);
		// Must come before init, which uses mRecyclerView, switchbtn and swipeLayout; this call is
		// what sets those three fields.
		ButterKnife.bind(this);
		setTitle("门店分布");

		id = getIntent().getStringExtra("id");

		// A missing extra is sent as an empty id.
		if(TextUtils.isEmpty(id)){
			id ="";
		}
		init();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// isFirst turns false only in onCompleted, so until a load has completed, each resume
		// checks the permission again and starts a load.
		if(isFirst){
			if (RxPermissions.getInstance(this).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
				loadingView.showLoading();
				loadData(true);
			}else{
				// Without the coarse location permission, the load starts only from the first
				// listener handed to showGpsDialog.
				showGpsDialog(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						loadingView.showLoading();
						loadData(true);
					}
				},null);

			}

		}
	}

	private boolean isFirst =true;

	/** The page request in flight, unsubscribed in onDestroy. */
	private Subscription subscription;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	private void init() {

		// Must exist before the wrapper below takes its view; loadData reads its state to tell
		// whether a request is in flight.
		mLoadingFooter = new LoadingFooter(this);

		// Wraps swipeLayout; loadData switches it through its loading, content, empty and error
		// show methods.
		loadingView = new LoadingViewLayout(this, swipeLayout);
		loadingView.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//加载失败的时候
				loadingView.showLoading();

				loadData(true);
			}
		});
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(true);
			}
		});


		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new LvAdapter();
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		ExRcvAdapterWrapper mWrapper = new ExRcvAdapterWrapper(adapter, mLayoutManager);
		mWrapper.setFooterView(mLoadingFooter.getView());

		// The wrapper, not adapter, is set on the RecyclerView, so the footer view is shown along
		// with the store rows.
		mRecyclerView.setAdapter(mWrapper);

				switchbtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The map opens only when the list holds at least one store and the map is
						// not already shown; otherwise the click does nothing.
						if (!isShowMap && adapter.list != null && adapter.list.size() > 0) {
							switchbtn.setVisibility(View.INVISIBLE);
							FragmentTransaction ft = getSupportFragmentManager()
									.beginTransaction();
							if (smf == null) {
								smf = new StoresMapFragment();
								smf.setData(adapter.list);
								ft.add(R.id.fl_all, smf);
							} else {
								ft.show(smf);
							}

							ft.commit();
							isShowMap = true;
		}
	}
				});

		// Mirrors onKeyDown: while the map is shown, the arrow hides it and restores switchbtn;
		// otherwise it closes the activity.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isShowMap) {
					switchbtn.setVisibility(View.VISIBLE);
					FragmentTransaction ft = getSupportFragmentManager()
									.beginTransaction();
					ft.setCustomAnimations(R.anim.push_left_in,
											R.anim.push_left_out);
					ft.hide(smf);
					ft.commit();
					isShowMap = false;
				} else {
					finish();
				}
			}
		});


		mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
			@Override
			public void onScrollUp() {

			}

			@Override
			public void onScrollDown() {

			}

			@Override
			public void onBottom() {
				// Reaching the bottom asks for the next page; loadData ignores this while a
				// request is loading or once isFull is set.
				loadData(false);
			}

			@Override
			public void onScrolled(int distanceX, int distanceY) {

			}
		});
	}

	private void loadData(final boolean isRefresh) {

		// Every request sets the footer to Loading, so a call arriving meanwhile is dropped (a
		// refresh also stops its spinner), leaving page and isFull untouched.
		if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
			if (isRefresh) swipeLayout.setRefreshing(false);
		} else {

			// A refresh restarts from page 1 and clears isFull; the rows are cleared only when a
			// successful response arrives, so the old rows stay visible during the request.
			if (isRefresh) {
				page = 1;
				isFull = false;
				mLoadingFooter.setState(LoadingFooter.State.Loading);
			} else {
				// No more pages: the footer returns to Idle and no request is sent.
				if (isFull) {
					mLoadingFooter.setState(LoadingFooter.State.Idle);
					return;
				}
				mLoadingFooter.setState(LoadingFooter.State.Loading);
			}

			// The user info must be non-null here, since its message field is read directly as the
			// uuid.
			LoginBean userdata = MyApp.getInstance().getUserInfo();
			HashMap<String, String> params = new HashMap<>();
			params.put("uuid", userdata.message);
			params.put("city", MyApp.getInstance().getCity());
			params.put("latitude", MyApp.getInstance().latitude+"");
			params.put("longitude", MyApp.getInstance().longitude+"");
			params.put("id", id);
			// The page size of 20 matches the 20 used in onNext to decide isFull.
			params.put("pageSize", "20");
			params.put("currentPage", page + "");

			// Only the latest request is kept for onDestroy. The call runs on the io scheduler and
			// its callbacks run on the main thread, where the views are touched.
			subscription = DataRetrofit.getService()
					.storesList(params)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<StoreBean>() {
						@Override
						public void onCompleted() {
							// Runs after onNext on success; resetting the footer lets the next
							// bottom scroll load, and the pull spinner stops.
							isFirst = false;
							mLoadingFooter.setState(LoadingFooter.State.Idle);
							swipeLayout.setRefreshing(false);
						}

						@Override
						public void onError(Throwable throwable) {
							// On a next-page error only the footer and spinner reset; the rows
							// stay and page is not advanced, so the next bottom scroll asks for
							// the same page.
							mLoadingFooter.setState(LoadingFooter.State.Idle);
							swipeLayout.setRefreshing(false);
							if (isRefresh) {
								loadingView.showError();
							} 
						}

						@Override
						public void onNext(StoreBean data) {
							if (data.success) {
								if (isRefresh) {
									adapter.clearAll();
								}
								final List<StoreBean.StoreItem> stores = data.product45Member;
								if (stores != null && stores.size() > 0) {
									loadingView.showContentView();
									// For example, 20 stores keep isFull false, so the next call
									// asks for page + 1, while 7 stores set isFull and stop
									// further loads.
									isFull = stores.size() < 20;
									adapter.addAll(stores);

									page++;

								} else {

									// Only a refresh shows the empty state; an empty later page
									// leaves the current rows in place and just ends paging.
									if (isRefresh) {
										loadingView.showEmptyNoImage();
									}
									isFull = true;
								}

							} else {
								// A response whose success flag is false shows the error view only
								// on a refresh; page and isFull are left as they were.
								if (isRefresh) {
									loadingView.showError();
								}

							}
						}
					});
		}
	}


	/**
	 * Holds the stores in the order they arrive; addAll and clearAll notify a full data change,
	 * and each row opens StoreDetailActivity for its item.
	 */
	class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {
		/**
		 * The activity reads this directly for the switch-button check and hands it to the map
		 * fragment.
		 */
		private List<StoreBean.StoreItem> list = new ArrayList<>();


		public void addAll(List<StoreBean.StoreItem> items) {
			list.addAll(items);
			notifyDataSetChanged();
		}

		public void clearAll() {
			list.clear();
			notifyDataSetChanged();
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stores, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			final StoreBean.StoreItem item = list.get(position);
			holder.tv_name.setText(item.name);
			// The three sub-scores are joined into one line, each converted by MyUtils.get5Scroe.
			holder.tv_pj.setText("设备"+MyUtils.get5Scroe(item.deviceScore)+"; 环境"+MyUtils.get5Scroe(item.evenScore)+"; 服务"+MyUtils.get5Scroe(item.serviceScore));
			holder.tv_distance.setText(MyUtils.getDistance(item.distance));
			holder.tv_count.setText(item.evaluateNum+"人评价");
			// Concatenating with an empty string and parsing converts totalScore to a float
			// whatever its numeric type; dividing by 20 turns, for example, 90 into a mark of 4.5.
			holder.ratingbar.setMark(Float.parseFloat(""+item.totalScore) / 20);
			// The listener is set on every bind, replacing the one left from the holder's previous
			// item, so a recycled row opens the item it now shows.
			holder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(StoresActivity.this, StoreDetailActivity.class);
					// The whole item travels as the "data" extra, so StoreItem must be a type
					// putExtra accepts, such as Serializable or Parcelable.
					intent.putExtra("data", item);
					startActivity(intent);
				}
			});

			// The application context keeps the image load from being tied to this activity's
			// lifecycle; item.image is appended to a fixed picture path and every version is disk
			// cached.
			Glide.with(StoresActivity.this.getApplicationContext())
					.load("http://www.storeimages.example/picture/"+item.image)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(holder.iv);

		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			@Bind(R.id.iv)
			ImageView iv;
			@Bind(R.id.tv_name)
			TextView tv_name;
			@Bind(R.id.ratingbar)
			StarView ratingbar;
			@Bind(R.id.tv_pj)
			TextView tv_pj;
			@Bind(R.id.tv_distance)
			TextView tv_distance;
			@Bind(R.id.tv_count)
			TextView tv_count;

			@Bind(R.id.ll)
			LinearLayout ll;

			public ViewHolder(View view) {
				super(view);
				// Binding in the constructor fills the fields once per inflated row, and recycled
				// holders reuse them.
				ButterKnife.bind(this, view);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is always consumed here: it hides the map if it is shown, else finishes, while
		// other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShowMap) {
				switchbtn.setVisibility(View.VISIBLE);
				FragmentTransaction ft = getSupportFragmentManager()
								.beginTransaction();
				ft.setCustomAnimations(R.anim.push_left_in,
								R.anim.push_left_out);
				ft.hide(smf);
				ft.commit();
				isShowMap = false;
			} else {
				finish();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
