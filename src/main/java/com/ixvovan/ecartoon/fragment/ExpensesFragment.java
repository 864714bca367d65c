/*
 * Shows the user's expense records from the server as a paged list, with pull-to-refresh and more
 * pages loaded when the list is scrolled to the bottom. initData runs once, when the view is first
 * built; it sets up the loading and error overlay, the refresh listener, the adapter wrapped with
 * a footer and a scroll listener, and then starts the first load. loadData(true) goes back to page
 * 1 and replaces the rows, and loadData(false) appends the next page. The footer's Loading state
 * works as a lock shared by both paths, and page and isFull carry paging progress from one call to
 * the next.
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
import com.ixvovan.ecartoon.bean.ExpensesBean;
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

public class ExpensesFragment extends BaseFragment {
    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    LvAdapter adapter;
    private LoadingViewLayout loadingView;
    /**
     * Holds the next page to request; it rises by one only after a non-empty page is added.
     */
    private int page = 1;
    /**
     * Becomes true once a page comes back with fewer than 20 rows, or with none, so that load-more
     * stops asking.
     */
    private boolean isFull = false;
    /**
     * Its state doubles as the in-flight flag that loadData checks before sending a request.
     */
    private LoadingFooter mLoadingFooter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that has already been built is reused, so binding and initData run only the first
        // time and the listeners and adapter are never set up twice.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_income, null);
            ButterKnife.bind(this, mView);
            initData();
        } else {
            // A reused view may still be attached to its old container, and a view can have only
            // one parent, so it is detached before it is returned.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }

    /**
     * Needs the bound views, so it runs only after ButterKnife.bind.
     */
    private void initData() {
        /*初始化LoadingViewLayout*/
        loadingView = new LoadingViewLayout(act, swipeLayout);
        // The retry button shows the loading state again and repeats a full refresh from page 1.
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
        // The wrapper puts the footer view after the adapter's rows, so the loading indicator
        // appears at the end of the list.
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
                // Reaching the bottom asks for the next page; loadData ignores the call while a
                // request is running or once isFull is set.
                loadData(false);
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }
        });

        /*进入界面自动请求数据*/
        loadingView.showLoading();
        // The first load is a refresh, so it starts at page 1 while the overlay shows loading.
        loadData(true);
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isRefresh) {
        // A request is already running, so nothing new is sent; a pull-to-refresh only has its
        // spinner stopped, so it does not keep spinning with no request behind it.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            //正在加载，下拉刷新关闭
            if (isRefresh) swipeLayout.setRefreshing(false);
        } else {
            if (isRefresh) {
                // A refresh restarts from the first page and re-enables load-more; it holds the
                // footer's Loading lock too, so no load-more runs beside it.
                page = 1;
                isFull = false;
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            } else {
                // For example, a last page of 7 rows set isFull, so a later scroll to the bottom
                // only resets the footer and sends nothing.
                if (isFull) {
                    //没有数据，加载更多设置为空闲状态
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    return;
                }
                mLoadingFooter.setState(LoadingFooter.State.Loading);
        }

        // The stored login's message is sent as uuid; the page size of 20 must match the threshold
        // that onNext uses for isFull.
        LoginBean userdata = MyApp.getInstance().getUserInfo();

        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", userdata.message);
        params.put("pageSize", "20");
        params.put("currentPage", page + "");
        DataRetrofit.getService().expenditure(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ExpensesBean>() {
            @Override
            public void onCompleted() {
                // Releases the footer lock and stops the refresh spinner after a successful
                // stream, so the next refresh or load-more can start.
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // The lock is released here too, because completion does not follow an error; page
                // is not advanced, so the next load-more asks for the same page again.
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                swipeLayout.setRefreshing(false);
                // Only a failed refresh replaces the screen with the error view; a failed
                // load-more keeps the rows already shown.
                if (isRefresh) {
                    loadingView.showError();
                }
            }

            @Override
            public void onNext(ExpensesBean response) {
                if (response.success) {
                    // The old rows are cleared only once a successful refresh response has
                    // arrived, so a failed refresh leaves the previous list on screen.
                    if (isRefresh) adapter.clearAll();
                    List<ExpensesBean.ExpensesItem> data = response.income;
                    if (data != null && data.size() > 0) {
                        loadingView.showContentView();
                        // With 20 rows isFull stays false and page goes from 1 to 2 for the next
                        // scroll; with 13 rows isFull becomes true and load-more stops.
                        isFull = data.size() < 20;
                        adapter.addAll(data);
                        page++;
                    } else {
                        if (isRefresh) {
                            loadingView.showEmptyNoImage();
                        }
                        // An empty page ends paging; only on a refresh does it also switch the
                        // screen to the empty view.
                        isFull = true;
                    }
                } else {
                    // A response with success false changes neither page nor isFull, and the
                    // footer lock is still released in onCompleted.
                    if (isRefresh) {
                        loadingView.showError();
                    }
                }
            }
        });
        }
    }

    /**
     * Keeps its own list of expense items and redraws everything on each change.
     */
    public class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {
        private List<ExpensesBean.ExpensesItem> list = new ArrayList<>();

        /**
         * Appends after the existing rows, which is how load-more pages follow the earlier ones.
         */
        public void addAll(List<ExpensesBean.ExpensesItem> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Empties the list before a refreshed first page is added.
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
            ExpensesBean.ExpensesItem item = list.get(i);
            holder.tv_name.setText(item.NAME);
            // The payee's name is shown after a fixed label.
            holder.tv_fkr.setText("收款人：" + item.toName);
            holder.tv_price.setText(item.orderMoney);
            holder.tv_time.setText(item.payTime);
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
