/*
 * Lists the user's income records fetched from the server, page by page, with pull-to-refresh and
 * automatic loading of the next page at the bottom of the list. initData runs on the first view
 * creation only; it builds the loading and error overlay, registers the refresh and scroll
 * listeners, wraps the adapter with a loading footer and starts the first load. loadData(true)
 * resets paging to page 1 and swaps in fresh rows, while loadData(false) appends the next page.
 * Both paths share the footer's Loading state as a guard against overlapping requests, and page
 * and isFull keep paging progress between calls.
 */
package com.ixvovan.ecartoon.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvovan.ecartoon.BaseFragment;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.IncomeBean;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.customview.LoadingFooter;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.OnRcvScrollListener;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IncomeFragment extends BaseFragment {
    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    LvAdapter adapter;
    private LoadingViewLayout loadingView;
    /**
     * Holds the next page to request; it advances by one only after a non-empty page has been
     * added.
     */
    private int page = 1;
    /**
     * Set once a page returns fewer than 20 rows or none at all; while it is true, load-more sends
     * nothing.
     */
    private boolean isFull = false;
    /**
     * Its Loading state marks a request in flight; loadData reads it before doing anything else.
     */
    private LoadingFooter mLoadingFooter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The built view is kept and reused, so bind and initData run once and the listeners are
        // not registered again.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_income, null);
            ButterKnife.bind(this, mView);
            initData();
        } else {
            // A reused view may still sit in its previous container, and a view can have only one
            // parent, so it is removed before it is returned.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }

    /**
     * Relies on the views bound just before, so it must follow ButterKnife.bind.
     */
    private void initData() {
        /*初始化LoadingViewLayout*/
        loadingView = new LoadingViewLayout(act, swipeLayout);
        // The error view's button shows the loading state again and reruns the refresh from page
        // 1.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                loadData(true);
            }
        });

        /*初始化SwipeRefreshLayout*/
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        adapter = new LvAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The wrapper adds the footer view after the income rows, so progress shows at the end of
        // the list.
        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter, layoutManager);
        mLoadingFooter = new LoadingFooter(act);
        adapterWrapper.setFooterView(mLoadingFooter.getView());

        mRecyclerView.setAdapter(adapterWrapper);
        /*滑到底部时加载更多*/
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onBottom() {
                // Each scroll to the bottom requests the next page, and loadData drops the call if
                // a request is running or the data is exhausted.
                loadData(false);
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }
        });

        /*进入界面自动请求数据*/
        loadingView.showLoading();
        // The opening load is a refresh, so it starts at page 1 under the loading overlay.
        loadData(true);
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isRefresh) {
        // Another request is still running, so nothing is sent; a pull-to-refresh just has its
        // spinner turned off so it does not spin with no request behind it.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            //正在加载，下拉刷新关闭
            if (isRefresh) swipeLayout.setRefreshing(false);
        } else {
            if (isRefresh) {
                // A refresh starts again from page 1 and allows load-more again; it holds the
                // footer's Loading lock too, so no load-more runs beside it.
                page = 1;
                isFull = false;
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            } else {
                // For example, a previous page of 5 rows set isFull, so this call only resets the
                // footer and returns without a request.
                if (isFull) {
                    //没有数据，加载更多设置为空闲状态
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    return;
                }
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }

            // The login's message goes out as uuid; pageSize 20 must stay equal to the size that
            // onNext compares against for isFull.
            LoginBean userdata = MyApp.getInstance().getUserInfo();

            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", userdata.message);
            params.put("pageSize", "20");
            params.put("currentPage", page + "");
            DataRetrofit.getService().income(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<IncomeBean>() {
                @Override
                public void onCompleted() {
                    // Reached after a normal completion; it frees the footer guard and stops the
                    // spinner so later loads are allowed.
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    // Completion does not follow an error, so the guard is released here as well;
                    // page is unchanged, so a retry asks for the same page.
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    swipeLayout.setRefreshing(false);
                    // Only a failed refresh shows the error screen; after a failed load-more the
                    // current rows stay visible.
                    if (isRefresh) {
                        loadingView.showError();
                    }
                }

                @Override
                public void onNext(IncomeBean response) {
                    if (response.success) {
                        // Old rows are cleared only when a successful refresh answer arrives, so
                        // the earlier list survives a failed refresh.
                        if (isRefresh) adapter.clearAll();
                        List<IncomeBean.IncomeItem> data = response.income;
                        if (data != null && data.size() > 0) {
                            loadingView.showContentView();
                            // A full page of 20 keeps isFull false and moves page from 1 to 2; a
                            // page of 8 sets isFull, and paging stops.
                            isFull = data.size() < 20;
                            adapter.addAll(data);
                            page++;
                        } else {
                            if (isRefresh) {
                                loadingView.showEmptyNoImage();
                            }
                            // No rows means no more pages; on a refresh the screen also switches
                            // to the empty view.
                            isFull = true;
                        }
                    } else {
                        // When success is false, page and isFull stay as they were, and
                        // onCompleted still releases the guard.
                        if (isRefresh) {
                            loadingView.showError();
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds its own list of income items and redraws all rows on every change.
     */
    public class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {
        private List<IncomeBean.IncomeItem> list = new ArrayList<>();

        /**
         * Adds the new rows after the existing ones, so load-more pages extend the list.
         */
        public void addAll(List<IncomeBean.IncomeItem> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Empties the list when a refreshed first page replaces the old data.
         */
        public void clearAll() {
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_income, viewGroup, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {
            IncomeBean.IncomeItem item = list.get(i);
            holder.tv_name.setText(item.prodName);
            // The payer's name is shown after a fixed label.
            holder.tv_fkr.setText("付款人：" + item.fromName);
            holder.tv_price.setText(item.balanceMoney);
            holder.tv_time.setText(item.balanceTime);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.tv_price)
            TextView tv_price;
            @Bind(R.id.tv_time)
            TextView tv_time;
            @Bind(R.id.tv_fkr)
            TextView tv_fkr;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

}
