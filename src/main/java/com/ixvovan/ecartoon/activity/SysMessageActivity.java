/*
 * Fetches banner list items for the logged-in user and shows each item's title and date in a
 * pull-to-refresh list; tapping a row opens its link in WebViewActivity. onCreate binds the views
 * and calls init, which points the loading view's retry button and the swipe gesture at loadData
 * and then starts the first load. loadData runs the request on the io scheduler and delivers it on
 * the main thread. There the reply picks the content, empty or error state and replaces the
 * adapter's rows. The Subscription is kept so that onDestroy can unsubscribe it and stop callbacks
 * after the activity is gone.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.BannerBean;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SysMessageActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;

    private LoadingViewLayout loadingView;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysmessage);
        // Binding must come before init, because init uses mRecyclerView and swipeLayout, which
        // stay null until this call sets them.
        ButterKnife.bind(this);
        setTitle("系统消息");
        init();
    }

    /** The request in flight, unsubscribed in onDestroy. */
    private Subscription subscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 初始化View
     */
    private void init() {
        // Every state change below goes through this object. Its error button retries by showing
        // the loading state and calling loadData again.
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                loadData();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reload does not call showLoading, so the current rows stay
                // visible while the swipe spinner runs.
                loadData();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MyAdapter();
        mRecyclerView.setAdapter(adapter);

        loadingView.showLoading();
        loadData();
    }

    /**
     * 获得广告栏数据
     */
    private void loadData() {
        // Sends the message field of the stored login info as uuid, together with a fixed code.
        LoginBean userdata = MyApp.getInstance().getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", userdata.message);
        params.put("code", "E3");
        // Each call overwrites subscription, so onDestroy unsubscribes only the most recent
        // request.
        subscription = DataRetrofit.getService().bannerlist(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerBean>() {
                    @Override
                    public void onCompleted() {
                        // RxJava ends a stream with either onCompleted or onError, never both, so
                        // each of the two paths stops the refresh spinner itself.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(BannerBean bean) {
                        // There are three outcomes. Success with at least one item shows the list.
                        // Success with null or no items shows the empty state. A false success
                        // flag shows the error state and leaves the old rows in the adapter.
                        if (bean.success) {
                            if (bean.items != null && bean.items.size() > 0) {
                                loadingView.showContentView();
                                // Clearing first makes a refresh replace the rows instead of
                                // adding to them: three rows followed by a reply of two leaves
                                // two, not five.
                                adapter.clearAll();
                                adapter.addAll(bean.items);
                            } else {
                                loadingView.showEmptyNoImage();
                            }
                        } else {
                            loadingView.showError();
                        }
                    }
                });
    }

    /**
     * Holds its own list that addAll copies elements into. Each change calls notifyDataSetChanged,
     * so the RecyclerView rebinds every row instead of animating single changes.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<BannerBean.BannerItem> list = new ArrayList<>();

        public void addAll(List<BannerBean.BannerItem> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void clearAll() {
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sysmessage, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            BannerBean.BannerItem item = list.get(position);
            holder.tv_name.setText(item.title);
            holder.tv_time.setText(item.recomm_date);
            // setOnClickListener replaces any earlier listener, so a recycled holder always opens
            // the item that is bound to it now. The anonymous class may capture item because item
            // is never reassigned.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SysMessageActivity.this, WebViewActivity.class);
                    intent.putExtra("title", item.title);
                    intent.putExtra("url", item.link);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tv_name)
            TextView tv_name;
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
}
