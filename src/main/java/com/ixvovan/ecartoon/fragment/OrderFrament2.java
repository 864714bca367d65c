/*
 * Shows the current user's order list in a pull-to-refresh RecyclerView, fetched twenty orders per
 * page. initData wires a retry button, the swipe refresh and a scroll-to-bottom listener, and each
 * of them calls loadData. loadData shares page, isFull and the footer's loading state between a
 * refresh, which restarts at page 1 and replaces the rows, and a next-page load, which appends
 * them. Each row opens SubmitOrderActivity on tap and, after a confirm dialog on long press, calls
 * delete, which reloads from page 1 on success. Network calls run on the io scheduler and deliver
 * results on the main thread, where the adapter and loading views are updated.
 */
package com.ixvovan.ecartoon.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.activity.SubmitOrderActivity;
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.DeleteOrder;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.OrderListBean;
import com.ixvovan.ecartoon.bean.ProductInfo;
import com.ixvovan.ecartoon.customview.LoadingFooter;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.OnRcvScrollListener;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class OrderFrament2 extends BaseFragment {

	
	@Bind(R.id.swipeRl)
	SwipeRefreshMoreLayout swipeLayout;
	@Bind(R.id.recyclerView)
	RecyclerView mRecyclerView;
	LvAdapter adapter;
	private LoadingViewLayout loadingView;
	private LoadingFooter mLoadingFooter;
	/**
	 * Next page number to request; reset to 1 on refresh and advanced only after a successful,
	 * non-empty page.
	 */
	private int page = 1;
	/**
	 * Set once a page returns fewer than 20 orders or none; it blocks next-page loads until a
	 * refresh clears it.
	 */
	private boolean isFull = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated, bound and populated only while mView is null; later calls reuse
		// it, so initData and the first load are not repeated.
		if (mView == null) {
			mView = mInflater.inflate(R.layout.fragment_orderlist, null);
			ButterKnife.bind(this, mView);
			initData();
		} else {
			// A reused view can still be attached to its previous container, and a view may have
			// only one parent, so it is detached before being returned.
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		}
		return mView;
	}






	private void initData() {
		// The loading layout wraps swipeLayout; its retry button shows the spinner again and
		// restarts from page 1.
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
				loadData(true);
			}
		});
		mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
		adapter = new LvAdapter();
		LinearLayoutManager manager = new LinearLayoutManager(act);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		// The adapter is wrapped so the loading footer can be drawn below the last row.
		ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter,
				manager);
		mLoadingFooter = new LoadingFooter(act);
		adapterWrapper.setFooterView(mLoadingFooter.getView());
		mRecyclerView.setAdapter(adapterWrapper);
		
		mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {

			@Override
			public void onScrollUp() {
			}

			@Override
			public void onScrollDown() {
			}

			// Reaching the end asks for the next page; loadData ignores this while a load is
			// running or once isFull is set.
			@Override
			public void onBottom() {
				loadData(false);
			}

			@Override
			public void onScrolled(int dx, int dy) {
			}
		});
		loadingView.showLoading();
		loadData(true);
	}

	public class LvAdapter extends
			RecyclerView.Adapter<LvAdapter.ViewHolder> {
		private List<OrderListBean.OrderItem> list = new ArrayList<>();

		/**
		 * Appends instead of replacing; a refresh relies on clearAll having run first.
		 */
		public void addAll(List<OrderListBean.OrderItem> list) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}

		public void clearAll() {
			list.clear();
			notifyDataSetChanged();
		}
		
		/**
		 * 提供给RecyclerView创建ViewHolder实例
		 */
		@Override
		public LvAdapter.ViewHolder onCreateViewHolder(
				ViewGroup viewGroup, int viewType) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.item_orderlist, viewGroup, false);
			return new ViewHolder(v);
		}

		/**
		 * 提供给RecyclerView绑定数据
		 */
		@Override
		public void onBindViewHolder(LvAdapter.ViewHolder holder,
				int position) {
			final OrderListBean.OrderItem item = list.get(position);
			holder.tv_name.setText(item.name);
			
			Glide.with(act.getApplicationContext())
            .load("http://images.example/picture/" + item.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.image);
			
			
			holder.tv_no.setText("订单编号 " + item.no);
			holder.tv_price.setText(item.orderMoney);
			holder.tv_time.setText("开始时间：" + item.orderStartTime);

			holder.ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tap rebuilds a ProductInfo from this order and passes it with the
					// isOrder flag, type and picture path to SubmitOrderActivity.
					ProductInfo data = new ProductInfo();
					data.id = item.id + "";
					data.name = item.name;
					data.startTime = item.orderStartTime;
					// orderMoney is the same string shown as the price; if it is not a plain
					// number, parseDouble throws NumberFormatException when the row is tapped.
					data.cost = Double.parseDouble(item.orderMoney);
					Intent intent = new Intent(act, SubmitOrderActivity.class);
					intent.putExtra("data", data);
					intent.putExtra("isOrder", true);
					intent.putExtra("productType", item.type+"");
					intent.putExtra("sharePic", "http://images.example/picture/" + item.image);
					startActivity(intent);
				}
			});
			
			//长按删除
			holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {

					act.showDialog("提示", "确定删除此订单？", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reached only from the dialog's button listener, so nothing is
							// deleted without a confirmation.
							delete(item.id, item.type+"");
						}
					});
					// Returning true consumes the long press, so the row's tap listener does not
					// also fire.
					return true;
				}
			});
		}

		/**
		 * 获取数据的数量
		 */
		@Override
		public int getItemCount() {
			return list.size();
		}
		/**
		 * 自定义的ViewHolder，持有每个Item的的所有界面元素
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.tv_no)
			TextView tv_no;
			@Bind(R.id.tv_name)
			TextView tv_name;
			@Bind(R.id.tv_price)
			TextView tv_price;
			@Bind(R.id.image)
			ImageView image;
			@Bind(R.id.tv_time)
			TextView tv_time;
			
			@Bind(R.id.ll)
			LinearLayout ll;
			
			public ViewHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
		}
	}

	/**
	 * Sends the user's uuid with the order id and type; on success it shows a toast and reloads
	 * the list, otherwise it reports the server message.
	 */
	private void delete(String id,String type) {
		HashMap<String, String> map = new HashMap<>();
		LoginBean userdata = MyApp.getInstance().getUserInfo();
		map.put("uuid", userdata.message);
		map.put("id",id);
		map.put("type", type);
		
		// doOnSubscribe comes after subscribeOn, so the progress dialog is shown on the
		// subscribing UI thread before the io work starts.
		DataRetrofit.getService().delectOrder(map).subscribeOn(Schedulers.io())
		.doOnSubscribe(new Action0() {
			
			@Override
			public void call() {
				act.showProgressDialog();
			}
		}).observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<DeleteOrder>() {
			@Override
			public void onCompleted() {
				act.removeProgressDialog();
			}

			@Override
			public void onError(Throwable e) {
				act.removeProgressDialog();
				act.handleError(e);
			}

			@Override
			public void onNext(DeleteOrder bean) {
				// A reply with success false still completes normally, so onCompleted removes the
				// progress dialog in both branches.
				if (bean.success) {
					act.showToast("删除成功");
					// Reloading from page 1 drops the deleted order and restarts paging.
					loadData(true);
				}else {
					act.handleErrorStatus(1, bean.message);
				}
			}
		});
		
	}

	/**
	 * isRefresh true requests page 1 and replaces the rows; false requests the page after the last
	 * loaded one and appends it.
	 */
	private void loadData(final boolean isRefresh) {

		// The footer stays Loading until the previous request ends, so a second request is
		// skipped; a refresh must stop its own spinner here because no reply will.
		if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
			if (isRefresh) swipeLayout.setRefreshing(false);
			return;
		}

		if (isRefresh) {
			page = 1;
			isFull = false;
			mLoadingFooter.setState(LoadingFooter.State.Loading);
		} else {
			// With every page already loaded, the footer goes back to Idle and no request is sent.
			if (isFull) {
				mLoadingFooter.setState(LoadingFooter.State.Idle);
				return;
			}
			mLoadingFooter.setState(LoadingFooter.State.Loading);
		}
		LoginBean userdata = MyApp.getInstance().getUserInfo();
		HashMap<String, String> map = new HashMap<>();
		map.put("uuid", userdata.message);
		// Must match the 20 used below to decide whether this was the last page.
		map.put("pageSize", "20");
		map.put("currentPage", "" + page);

		map.put("status", "0");

		DataRetrofit.getService().findOrderList(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<OrderListBean>() {
					@Override
					public void onCompleted() {
						// The footer leaves Loading only when the stream ends, which keeps the
						// guard at the top active until the reply has been handled.
						mLoadingFooter.setState(LoadingFooter.State.Idle);
						swipeLayout.setRefreshing(false);
					}

					@Override
					public void onError(Throwable e) {
						mLoadingFooter.setState(LoadingFooter.State.Idle);
						swipeLayout.setRefreshing(false);
						// Only a refresh switches to the error view; a failed next-page load keeps
						// the existing rows.
						if (isRefresh) {
							loadingView.showError();
						}
					}

					@Override
					public void onNext(OrderListBean orderList) {

						if (orderList.success) {
							if (isRefresh) {
								// Clearing only when the reply arrives keeps the old rows visible
								// during a refresh.
								adapter.clearAll();
							}

							List<OrderListBean.OrderItem> data = orderList.allOrder;
							if (data != null && data.size() > 0) {
								loadingView.showContentView();
								// For example, 13 orders sets isFull and stops paging, while
								// exactly 20 keeps it false, so the next bottom scroll asks for
								// page + 1.
								isFull = data.size() < 20;
								adapter.addAll(data);
								page++;
							} else {
								if (isRefresh) {
									loadingView.showEmptyNoImage();
								}
								// An empty page means nothing is left; on a refresh the empty
								// state is shown instead of the list.
								isFull = true;
							}
						} else {
							// A failed next-page reply is dropped silently; page is unchanged, so
							// the next bottom scroll asks for the same page again.
							if (isRefresh)
								loadingView.showError();
						}
					}
				});
	}

}
