/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh and load-more. A refresh,
 * a tap on the error button or reaching the list bottom each call loadData. loadData builds the
 * page request, runs it off the main thread and, back on the main thread, fills LvAdapter,
 * advances the page and switches the loading, empty, error or content view. The footer's Loading
 * state serves as the in-flight flag, while page and isFull track paging across calls. Tapping a
 * row opens an order detail screen chosen by the order's type.
 */
package com.ixvovan.ecartoon.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.ixvovan.ecartoon.activity.CardOrderDetailActivity;
import com.ixvovan.ecartoon.activity.ChallengeDetailActivity;
import com.ixvovan.ecartoon.activity.TaokeDetailActivity;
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

public class OrderFrament1 extends BaseFragment{
    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    LvAdapter adapter;
    /**
     * This is the next page to request, starting at 1. A refresh resets it, and it advances only
     * after a non-empty page has been added.
     */
    private int page = 1;
    /**
     * This flag is set once a page comes back empty or shorter than 20 items. It stops load-more
     * requests until the next refresh.
     */
    private boolean isFull = false;
    private LoadingViewLayout loadingView;
    private LoadingFooter mLoadingFooter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once. When the fragment is shown again, the cached
        // view must first leave its old parent, because a view with a parent cannot be added to
        // the new container.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_orderlist, null);
            ButterKnife.bind(this, mView);
            initData();
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }
    private void initData() {
        loadingView=new LoadingViewLayout(act,swipeLayout);
        // The retry button shows the loading view again and reloads from page 1.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {loadingView.showLoading();loadData(true);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        adapter = new LvAdapter();
        LinearLayoutManager layoutManager=new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The wrapper holds the loading footer's view, so the list shows the footer together with
        // the order rows.
        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter, layoutManager);
        mLoadingFooter=new LoadingFooter(act);
        adapterWrapper.setFooterView(mLoadingFooter.getView());
        mRecyclerView.setAdapter(adapterWrapper);
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onScrolled(int x, int y) {

            }
            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }
            // Reaching the bottom asks for the next page. The other scroll callbacks do nothing.
            @Override
            public void onBottom() {
                loadData(false);
            }
        });
        // The first load covers the list with the loading view until the first response sets the
        // content, empty or error view.
        loadingView.showLoading();
        loadData(true);
    }
    /**
     * isRefresh true restarts from page 1 and replaces the list, while false appends the next
     * page. Only one request runs at a time, because the footer stays in Loading until the request
     * completes or fails.
     */
    private void loadData(final boolean isRefresh) {
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            // A refresh that arrives while a request is running is dropped. The spinner is stopped
            // here, because no new request will stop it later.
            if (isRefresh) swipeLayout.setRefreshing(false);
            return;
        } else {
            if (isRefresh) {
                page=1;isFull=false;
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            } else {
                // When there are no more pages, the footer is set to Idle and no request is made.
                if (isFull){
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    return;
                }
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
            LoginBean userdata=MyApp.getInstance().getUserInfo();
            HashMap<String,String> params=new HashMap<>();
            params.put("uuid",userdata.message);
            params.put("status","1");
            params.put("pageSize","20");
            // Pages are 20 items long. For example, after two full pages page is 3, so the request
            // sends currentPage "3".
            params.put("currentPage",page+"");
            // The request runs on the io scheduler and the results arrive on the main thread, so
            // the callbacks can change views directly.
            DataRetrofit.getService().findOrderList(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OrderListBean>() {
                        @Override
                        public void onCompleted() {
                            // Setting the footer back to Idle is what lets the next loadData call
                            // start a request.
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                            swipeLayout.setRefreshing(false);
                        }
                        @Override
                        public void onError(Throwable e) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                            swipeLayout.setRefreshing(false);
                            // Only a failed refresh replaces the list with the error view. A
                            // failed load-more keeps the rows already shown and can be retried at
                            // the next bottom scroll.
                            if (isRefresh){
                                loadingView.showError();
                            }
                        }
                        @Override
                        public void onNext(OrderListBean orderList) {
                            if (orderList.success){
                                if (isRefresh){
                                    // The old rows are cleared only after a successful response,
                                    // so a failed refresh keeps what was shown.
                                    adapter.clearAll();
                                }
                                List<OrderListBean.OrderItem> data=orderList.allOrder;
                                // An empty page ends paging. On a refresh it also shows the empty
                                // view, because nothing is left to display.
                                if (data==null||data.size()<=0){
                                    if (isRefresh){loadingView.showEmptyNoImage();}
                                    isFull=true;
                                }else {
                                    loadingView.showContentView();
                                    // a page shorter than the page size is the last one
                                    isFull=data.size()<20;
                                    // For example, a page of 20 sets isFull to false and page to
                                    // 2, while a page of 13 sets isFull to true, so no further
                                    // request is made.
                                    adapter.addAll(data);page++;
                                }
                            }else {
                                if (isRefresh){loadingView.showError();}
                            }
                        }
                    });
        }
    }
    /**
     * The adapter keeps the orders in arrival order. addAll appends a page and clearAll empties
     * the list, and both redraw the whole list.
     */
    public class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder>{
        private List<OrderListBean.OrderItem> list=new ArrayList<>();
        public void addAll(List<OrderListBean.OrderItem> list) { this.list.addAll(list);notifyDataSetChanged(); }
        public void clearAll(){list.clear();notifyDataSetChanged();}
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_orderlist, viewGroup,false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(ViewHolder viewHolder,final int i) {
            final OrderListBean.OrderItem item=list.get(i);
            viewHolder.tv_name.setText(item.name);
            // The image path is appended to a fixed base address. Glide is given the application
            // context, so the load is not tied to this fragment's lifecycle.
            Glide.with(act.getApplicationContext()).load("http://www.images.example/picture/"+ item.image).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.image);
            viewHolder.tv_no.setText("订单编号 "+item.no);
            viewHolder.tv_price.setText(item.orderMoney);
            viewHolder.tv_time.setText("开始时间："+ item.orderStartTime);
            viewHolder.ll.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The row's order type picks the target screen. Type 8 passes the order id,
                    // types 2 and 5 pass the product id with isFromOrder, and type 6 opens
                    // MainFragment3 in place. Any other type does nothing on tap.
                    if (item.type==8){
                        Intent intent=new Intent(act,CardOrderDetailActivity.class);
                        intent.putExtra("id",item.id);
                        startActivity(intent);
                    }else if (item.type==2){
                        Intent intent=new Intent(act,ChallengeDetailActivity.class);
                        intent.putExtra("id",item.productId);
                        intent.putExtra("isFromOrder",true);
                        startActivity(intent);
                    }else if (item.type==5){
                        Intent intent=new Intent(act,TaokeDetailActivity.class);
                        intent.putExtra("isFromOrder",true);
                        intent.putExtra("id",item.productId);
                        startActivity(intent);
                    }else if (item.type==6){
                        FragmentManager fm = act.getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in,R.anim.push_left_out);
                        MainFragment3 fragment=new MainFragment3();
                        transaction.add(R.id.fl_all, fragment);
                        // Adding the transaction to the back stack lets the back key remove
                        // MainFragment3 and show this list again.
                        transaction.addToBackStack(null);
                        transaction.commit();

                    }
                }
            });

        }
        @Override
        public int getItemCount() {return list.size();}
        /**
         * The holder binds its views once, when its row is inflated. onBindViewHolder then reuses
         * those views for each position it shows.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            @Bind(R.id.tv_no) TextView tv_no;
            @Bind(R.id.tv_name) TextView tv_name;
            @Bind(R.id.tv_price) TextView tv_price;
            @Bind(R.id.image) ImageView image;
            @Bind(R.id.tv_time) TextView tv_time;
            @Bind(R.id.ll) LinearLayout ll;
            public ViewHolder(View view){
                super(view);ButterKnife.bind(this, view);
            }
        }
    }
}
