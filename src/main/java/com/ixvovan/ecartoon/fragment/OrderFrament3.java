/*
 * Shows a paged list of orders that is pulled to refresh and extended by scrolling to the bottom.
 * onCreateView inflates the layout once and binds the views, then initData wires the loading
 * overlay, the refresh listener, the footer-wrapped adapter and the scroll listener, and starts
 * the first load. Every load goes through loadData, which builds the request from the logged-in
 * user and the current page, fetches on an IO thread and handles results on the main thread. The
 * fields page and isFull and the footer state are shared between refresh and load-more, and they
 * decide whether a request is sent.
 */
package com.ixvovan.ecartoon.fragment;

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
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.OrderListBean;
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

/**
 * 订单列表（status 为 2 的订单）
 */
public class OrderFrament3 extends BaseFragment {
    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    LvAdapter adapter;
    /**
     * Next page number to request, starting at 1; a refresh resets it, and it advances only after
     * a non-empty page has been appended.
     */
    private int page=1;
    private LoadingViewLayout loadingView;
    private LoadingFooter  mLoadingFooter;
    /**
     * Set once a page returns fewer than 20 items or none at all, so further bottom scrolls send
     * no request; a refresh clears it.
     */
    private boolean isFull=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across calls, so initData and its first request run only when the view
        // is first created.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_orderlist, null);
            ButterKnife.bind(this, mView);
            initData();
        } else if (mView.getParent() != null) {// 如果当前fragment视图挂在到了其它视图上，将它移除
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    private void initData() {
        // The overlay is created over the swipe layout, and loadData later switches it to content,
        // empty or error.
        loadingView = new LoadingViewLayout(act, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry after an error restarts from page 1, just as a pull-to-refresh does.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper<>(adapter, layoutManager);
         mLoadingFooter = new LoadingFooter(act);
        // The footer view is shown after the order rows, and its state is what loadData reads
        // before each request.
        adapterWrapper.setFooterView(mLoadingFooter.getView());
        mRecyclerView.setAdapter(adapterWrapper);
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
                // request is in flight or once isFull is set.
                loadData(false);
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }
        });

        loadingView.showLoading();//显示正在加载

        loadData(true);//加载列表数据
    }

    private void loadData(final boolean isRefresh) {
        // The footer state is the in-flight guard. Both refresh and load-more set it to Loading.
        if (mLoadingFooter.getState()==LoadingFooter.State.Loading){//当前处于加载状态，不重复访问
            // Without this, a pull arriving during another load would leave the spinner turning,
            // because no new request would ever end it.
            if (isRefresh) swipeLayout.setRefreshing(false);
            return;
        }
        if (isRefresh){
            page=1;
            isFull=false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        }else {
            // For example, after a page of 15 items isFull is true, so scrolling to the bottom
            // only resets the footer to Idle.
            if (isFull){
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            }
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        }
        LoginBean userdata = MyApp.getInstance().getUserInfo();

        HashMap<String,String> params= new HashMap<>();
        params.put("uuid",userdata.message);
        params.put("status","2");
        params.put("pageSize","20");
        // page is sent as text and still holds the value last advanced in onNext.
        params.put("currentPage",""+page);
        DataRetrofit.getService().findOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderListBean>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the footer returns to Idle only after the
                        // page is appended, which reopens loadData for the next call.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                        // A failed load-more keeps the rows already shown and only stops the
                        // footer; the error overlay replaces the list only on a refresh.
                        if (isRefresh) loadingView.showError();
                    }

                    @Override
                    public void onNext(OrderListBean orderList) {
                        if (orderList.success) {
                            // Clearing here rather than when the refresh starts keeps the old rows
                            // visible until new data arrives.
                            if (isRefresh) adapter.clearAll();
                            List<OrderListBean.OrderItem> data = orderList.allOrder;
                            if (data != null && data.size() > 0) {
                                loadingView.showContentView();
                                // A full page of 20 leaves isFull false and moves page from 1 to
                                // 2, while a page of 7 sets isFull and ends load-more.
                                isFull = data.size()<20;
                                adapter.addAll(data);
                                page++;
                            }else {
                                if (isRefresh) loadingView.showEmptyNoImage();
                                isFull = true;
                            }
                        }else {
                            // A false success flag after a load-more changes nothing here, so the
                            // footer simply returns to Idle in onCompleted.
                            if (isRefresh) loadingView.showError();
                        }
                        
                    }
                });
        
    }

    public class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {
        /**
         * Holds every order appended so far, in the order received, so each page's items follow
         * those of the page before it.
         */
        private List<OrderListBean.OrderItem> list;

        public LvAdapter() {
            list = new ArrayList<OrderListBean.OrderItem>();
            
        }

        public void addAll(List<OrderListBean.OrderItem> _list){
            list.addAll(_list);
            // notifyDataSetChanged redraws all rows, even when only one page has been appended.
            notifyDataSetChanged();
        }
        public void clearAll(){
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_orderlist, viewGroup, false);
            return new ViewHolder(v);
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows are recycled, so every view in the holder is set again for each bound item.
            OrderListBean.OrderItem item = list.get(position);
            holder.tv_name.setText(item.name);
            // The application context ties the image request to the app rather than to this
            // fragment; the file name in item.image is appended to a fixed base address and cached
            // on disk under the ALL strategy.
            Glide.with(act.getApplicationContext())
                    .load("http://img.example/picture/" + item.image)
                    .diskCacheStrategy ( DiskCacheStrategy.ALL )
                    .into(holder.image);
            holder.tv_no.setText("订单编号 " + item.no);
            holder.tv_price.setText(item.orderMoney);
            holder.tv_time.setText("开始时间：" + item.orderStartTime);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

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
                // Binding in the constructor fills the six fields from the row view, so they can
                // be used as soon as the holder is created.
                ButterKnife.bind(this, view);
            }
           
        }

    }

}
