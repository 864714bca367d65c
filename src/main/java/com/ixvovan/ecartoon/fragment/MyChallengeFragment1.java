/*
 * Shows challenges fetched for the stored user as a paged list that reloads on pull, on the error
 * button or on a local broadcast, and appends the next page when scrolled to the bottom. loadData
 * builds each request from the shared page and isFull fields, runs it on an IO thread and handles
 * the reply on the main thread, where LvAdapter's list is replaced or extended. The footer's
 * Loading state is what stops a second request from starting while one is pending. Tapping a row
 * opens MyChallengeDetailActivity with that item.
 */
package com.ixvovan.ecartoon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseFragment;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.EcartoonConstants;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.activity.MyChallengeDetailActivity;
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.ActiveList;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.customview.LoadingFooter;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.OnRcvScrollListener;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;
import com.ixvovan.ecartoon.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyChallengeFragment1 extends BaseFragment {
	/**
	 * Overlay on swipeLayout that switches between loading, content, empty and error screens;
	 * created in initData.
	 */
	private LoadingViewLayout loadingView;
	private LoadingFooter mLoadingFooter;
	LvAdapter adapter;

	/**
	 * Next page to ask for, starting at 1; reset by a refresh and advanced only when a page
	 * returns items.
	 */
	private int page=1;
	/**
	 * Set when a page returns fewer than 20 items or none; while set, bottom scrolls make no
	 * request.
	 */
	private boolean isFull=false;//是否加载完所有的数据了
	/** The page request in flight, unsubscribed in onDestroy. */
	private Subscription subscription;

	@Bind(R.id.swipeRl)
	SwipeRefreshMoreLayout swipeLayout;
	@Bind(R.id.recyclerView)
	RecyclerView mRecyclerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so binding, the first load and
		// receiver registration happen only once; later calls just detach the kept view from its
		// old parent, since Android will not add a view that already has one.
		if(mView==null){
			mView = mInflater.inflate( R.layout.fragment_challenge, null);
			ButterKnife.bind(this, mView);
			initData();

			IntentFilter filter = new IntentFilter();
			filter.addAction(EcartoonConstants.ACTION_NOTIFY_REFRESH_MYCHALLENGE);
			LocalBroadcastManager.getInstance(act).registerReceiver(receiver,filter);
		}else{
			ViewGroup parent = (ViewGroup) mView.getParent();
			if(parent != null)
				parent.removeView(mView);
		}
		return mView;
	}

	/**
	 * Must run after ButterKnife.bind, as it uses swipeLayout and mRecyclerView, and it creates
	 * mLoadingFooter, which loadData reads on every call.
	 */
	private void initData() {
		loadingView = new LoadingViewLayout(act, swipeLayout);
		loadingView.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadingView.showLoading();
				loadData(true);
			}
		});
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(true);//下拉隐式刷新
			}

		});
		mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
		adapter = new LvAdapter();
		LinearLayoutManager layoutManager = new LinearLayoutManager(act);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);

		ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter, layoutManager);
		mLoadingFooter=new LoadingFooter(act);
		adapterWrapper.setFooterView(mLoadingFooter.getView());
		mRecyclerView.setAdapter(adapterWrapper);

		mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
			@Override
			public void onScrollUp() {}
			@Override
			public void onScrollDown() {}
			@Override
			public void onBottom() {
				loadData(false);
			}
			@Override
			public void onScrolled(int dis_x,int dis_y) {}
		});

		loadingView.showLoading();
		loadData(true);
	}

	/**
	 * Starts one page request, or none when one is already pending or an append finds the list
	 * full. isRefresh true restarts at page 1 and replaces the rows; false appends the next page.
	 */
	private void loadData(final boolean isRefresh){
		// A pending request wins: a refresh arriving meanwhile only stops the pull spinner so it
		// does not spin forever, and a bottom scroll does nothing.
		if(mLoadingFooter.getState() == LoadingFooter.State.Loading) {
			if(isRefresh) swipeLayout.setRefreshing(false);
		}else{
			if(isRefresh){
				page=1;
				isFull=false;
				mLoadingFooter.setState(LoadingFooter.State.Loading);
			}else{
				// Example: with 45 challenges, pages of 20, 20 and 5 arrive; the 5 sets isFull, so
				// the next bottom scroll only resets the footer and returns.
				if (isFull) {
					mLoadingFooter.setState(LoadingFooter.State.Idle);
					return;
				}else{
					mLoadingFooter.setState(LoadingFooter.State.Loading);
				}
			}

			LoginBean userdata = MyApp.getInstance().getUserInfo();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uuid", userdata.message);
			params.put("type", "2");
			// Must match the 20 that onNext compares against when setting isFull.
			params.put("pageSize", "20");
			params.put("currentPage", page + "");

			subscription = DataRetrofit.getService().
					findActive(params).
					subscribeOn(Schedulers.io()).
					observeOn(AndroidSchedulers.mainThread()).
					subscribe(new Subscriber<ActiveList>() {
						@Override
						public void onCompleted() {
							// Both end callbacks reset the footer and spinner, since an RxJava
							// stream ends with either onError or onCompleted, not both.
							mLoadingFooter.setState(LoadingFooter.State.Idle);
							swipeLayout.setRefreshing(false);
						}

						@Override
						public void onError(Throwable e) {
							mLoadingFooter.setState(LoadingFooter.State.Idle);
							swipeLayout.setRefreshing(false);
							// A failed append keeps the rows already shown; only a failed refresh
							// switches to the error screen, whose button retries.
							if(isRefresh){
								loadingView.showError();
							}
						}

						@Override
						public void onNext(ActiveList data) {
							if(data.success){
								// Clearing here, after a successful reply, keeps the old rows
								// until new ones are ready.
								if(isRefresh)
									adapter.clearAll();

								List<ActiveList.ActiveListItem> items = data.items;
								if( items!= null && items.size() > 0){
									loadingView.showContentView();
									// A short page means there is no more; exactly 20 leaves
									// isFull false, so one more request is made that may come back
									// empty.
									isFull=items.size() < 20;
									adapter.addAll(items);

									page++;
								}else{
									// An empty reply to an append leaves the rows as they are and
									// only marks the list full.
									if(isRefresh){
										// 显示空列表
										loadingView.showEmptyNoImage();
									}
									isFull=true;
								}
							}else{
								if(isRefresh)
									loadingView.showError();
							}
						}
					});
		}
	}

	/**
	 * Keeps the loaded challenges in arrival order; addAll and clearAll each redraw the whole
	 * list.
	 */
	public class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {

		private List<ActiveList.ActiveListItem> list=new ArrayList<>();

		public void addAll(List<ActiveList.ActiveListItem> list){
			this.list.addAll( list);

			notifyDataSetChanged();
		}

		public void clearAll() {
			list.clear();

			notifyDataSetChanged();
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.item_challenge, viewGroup, false);
			return new ViewHolder(itemLayoutView);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Final so the click listener below can capture it.
			final ActiveList.ActiveListItem item = list.get(position);

			// 挑战名字
			holder.tv_name.setText(item.name);
			// 挑战描述
			if ( !TextUtils.isEmpty(item.category)) {
				holder.tv_content.setText(MyUtils.dealCategory(item));
			}else{
				holder.tv_content.setText("");
			}
			// 图
			Glide.with(act.getApplicationContext())
					.load("http://www.app.example/picture/"+item.image)
					.diskCacheStrategy(DiskCacheStrategy.ALL )
					.into(holder.image);
			holder.tv_count.setText(item.applyCount+"人参加");

			// Results 0 to 3 set a status icon; any other clears the one a reused holder shows.
			if(item.result== 0){
				// 正在进行
				holder.iv_status.setImageResource(R.drawable.icon_challenge_ongoing);
			}else if(item.result== 3){
				// 挑战结束
				holder.iv_status.setImageResource(R.drawable.icon_challenge_ended);
			}else if(item.result== 2){
				// 挑战失败
				holder.iv_status.setImageResource(R.drawable.icon_challenge_failure);
			}else if(item.result== 1){
				// 挑战成功
				holder.iv_status.setImageResource(R.drawable.icon_challenge_successful);
			}else{
				holder.iv_status.setImageDrawable(null);
			}

			// A new listener on every bind makes a reused holder open the item it now shows, not
			// the one it showed before.
			holder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent =new Intent(act, MyChallengeDetailActivity.class);
					intent.putExtra("data", item);
					startActivity(intent);
				}
			});
		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		/**
		 * Fields are filled by ButterKnife.bind in the constructor from the row view passed in.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.tv_itemchalleng_name)
			TextView tv_name;
			@Bind(R.id.tv_itemchalleng_detail)
			TextView tv_content;
			@Bind(R.id.tv_count)
			TextView tv_count;
			@Bind(R.id.image)
			ImageView image;
			@Bind(R.id.iv_status)
			ImageView iv_status;
			@Bind(R.id.ll)
			LinearLayout ll;
			public ViewHolder(View itemLayoutView) {
				super(itemLayoutView);
				ButterKnife.bind(this,itemLayoutView);
			}
		}
	}//adapter class

	//更新本页数据
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		// The refresh action reloads from page 1, unless a request is pending, in which case
		// loadData only stops the spinner.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(EcartoonConstants.ACTION_NOTIFY_REFRESH_MYCHALLENGE)){
				loadData(true);
			}
		}
	};

	@Override
	public void onDestroy() {
		// Unregisters the receiver added once in onCreateView, and unsubscribes the request so its
		// callbacks no longer touch the views; loadData's footer check lets only one request be
		// pending at a time.
		super.onDestroy();
		LocalBroadcastManager.getInstance(act).unregisterReceiver(receiver);
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}
}
