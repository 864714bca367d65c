/*
 * Shows the current user's sign-in records as a paged list grouped into year-month sections,
 * fetched twenty at a time from the remote service. A refresh resets to page one and replaces the
 * rows once the response arrives. A refresh comes from the first open, a pull-down, the error
 * button, a local broadcast or an OK result from an opened screen. Reaching the list bottom
 * requests the next page. The loading footer's state doubles as the in-flight flag that loadData
 * checks, and the subscriber sets it back to idle when a request ends. Tapping a row opens an
 * evaluation screen or its detail screen, depending on whether the record already has a score.
 */
package com.ixvovan.ecartoon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.EcartoonConstants;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.MySignBean;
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

public class MySignInActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    private LoadingViewLayout loadingView;
    private LoadingFooter mLoadingFooter;
    private LvAdapter adapter;
    /**
     * Next page to request: reset to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    private int page = 1;
    /**
     * Set once a page returns fewer than twenty items or none; after that, bottom-scroll loads
     * stop until a refresh clears it.
     */
    private boolean isFull = false;
    /** The page request in flight, unsubscribed in onDestroy. */
    private Subscription subscription;

    /**
     * Any broadcast with the refresh-sign action reloads from page one.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(EcartoonConstants.ACTION_NOTIFY_REFRESH_SIGN)) {
                loadData(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysignin);
        // Binding must follow setContentView so the ids resolve, and must come before init, which
        // uses both bound views.
        ButterKnife.bind(this);
        setTitle("我的足迹");
        init();
        IntentFilter filter = new IntentFilter();
        filter.addAction(EcartoonConstants.ACTION_NOTIFY_REFRESH_SIGN);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void init() {
        mLoadingFooter = new LoadingFooter(this);
        loadingView = new LoadingViewLayout(this, swipeLayout);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list adapter is wrapped so the loading footer view can follow the rows; the
        // RecyclerView is given the wrapper, not LvAdapter.
        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter, layoutManager);
        adapterWrapper.setFooterView(mLoadingFooter.getView());
        mRecyclerView.setAdapter(adapterWrapper);
        // The first load shows the full loading view until onNext switches it to content, empty or
        // error.
        loadingView.showLoading();
        loadData(true);

        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onBottom() {
                // Reaching the bottom asks for the next page; loadData ignores the request while
                // one is already running or once isFull is set.
                loadData(false);
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }
        });
    }

    /**
     * Builds a page request for the current user and handles its result on the main thread;
     * isRefresh chooses between restarting at page one and appending the next page.
     */
    private void loadData(final boolean isRefresh) {
        // A call made while a request is running is dropped. A dropped refresh stops its spinner
        // so it does not keep spinning with no request behind it.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            if (isRefresh) swipeLayout.setRefreshing(false);
            return;
        }
        // Setting the footer to Loading before the request starts is what lets the guard above
        // reject overlapping calls.
        if (isRefresh) {
            page = 1;
            isFull = false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            // When every page is already loaded, a load-more only sets the footer back to idle.
            if (isFull) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            }
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        }
        LoginBean userdata = MyApp.getInstance().getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        // The user id comes from the message field of the stored login data; the page size of
        // twenty must match the isFull check below.
        params.put("uuid", userdata.message);
        params.put("pageSize", "20");
        params.put("currentPage", page + "");
        // The network call runs on an IO thread and the callbacks run on the main thread, because
        // they update views.
        subscription = DataRetrofit.getService().mySignIn(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MySignBean>() {
            @Override
            public void onCompleted() {
                // Both completion and error set the footer back to Idle, which is what lets the
                // next loadData call through.
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                swipeLayout.setRefreshing(false);
                // A failed load-more leaves page unchanged, so the next bottom scroll retries the
                // same page and the shown rows stay as they are.
                if (isRefresh) {
                    loadingView.showError();
                }
            }

            @Override
            public void onNext(MySignBean data) {
                if (data.success) {
                    if (isRefresh) {
                        // Rows are cleared only when a response arrives, so a refresh that fails
                        // does not empty the adapter.
                        adapter.clearAll();
                    }
                    List<MySignBean.MySignItem> items = data.mySignIn;
                    if (items != null && items.size() > 0) {
                        loadingView.showContentView();
                        // Example: a page of twenty items leaves isFull false and moves page from
                        // 1 to 2; a page of thirteen sets isFull, so the next bottom scroll stops
                        // at the guard.
                        isFull = items.size() < 20;
                        for (MySignBean.MySignItem item : items) {
                            // Each item gets its section key before it reaches the adapter,
                            // because onBindViewHolder reads that key.
                            sortLetter(item);
                        }
                        adapter.addAll(items);
                        page++;
                    } else {
                        if (isRefresh) {
                            // An empty first page shows the empty view; an empty later page only
                            // stops further paging.
                            loadingView.showEmptyNoImage();
                        }
                        isFull = true;
                    }
                } else {
                    // A response flagged as unsuccessful shows the error view on refresh but is
                    // ignored on load-more, leaving page and isFull unchanged.
                    if (isRefresh) {
                        loadingView.showError();
                    }
                }
            }
        });
    }

    // Groups items by the year and month of their sign date.
    private void sortLetter(MySignBean.MySignItem item) {
        // Keeps the first two dash-separated parts, so a date with parts a, b, c gets the key a-b;
        // signDate must contain at least one dash for split[1] to exist.
        String[] split = item.signDate.split("[-]");
        item.setSortLetters(split[0] + "-" + split[1]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from either row screen reloads the list.
        if (resultCode == RESULT_OK) {
            loadData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (subscription != null) {
            // Unsubscribing keeps a pending response from updating the views of the destroyed
            // activity.
            subscription.unsubscribe();
        }
    }

    /**
     * Holds the rows in load order and derives section headers and dividers from each item's
     * year-month key, finding a section's first and last rows by scanning the whole list.
     */
    class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {
        private List<MySignBean.MySignItem> list = new ArrayList<>();

        public void addAll(List<MySignBean.MySignItem> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void clearAll() {
            this.list.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mysignin, viewGroup, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final MySignBean.MySignItem item = list.get(position);
            String section = getSectionForPosition(position);
            // Only the first row with a given key shows the header, with the year on one side and
            // the month converted by MyUtils.getChineseFromNum on the other. Example: the keys X,
            // X, Y put headers on rows 0 and 2.
            if (position == getPositionForSection(section)) {
                holder.tv_catalog1.setText(item.getSortLetters().split("[-]")[0]);
                holder.tv_catalog2.setText(MyUtils.getChineseFromNum(item.getSortLetters().split("[-]")[1]));
                holder.ll_catalog.setVisibility(View.VISIBLE);
            } else {
                holder.ll_catalog.setVisibility(View.GONE);
            }
            // A non-empty total score marks a rated record, which shows its score and three
            // sub-scores; an unrated record shows tv_dp instead.
            if (!TextUtils.isEmpty(item.TOTALITY_SCORE)) {
                holder.tv_dp.setVisibility(View.GONE);
                holder.tv_score.setVisibility(View.VISIBLE);
                holder.tv_dsc.setVisibility(View.VISIBLE);
                holder.tv_score.setText(item.TOTALITY_SCORE + "分");
                holder.tv_dsc.setText("设备" + MyUtils.get5Scroe(item.DEVICE_SCORE) + "; 环境" + MyUtils.get5Scroe(item.EVEN_SCORE) + "; 服务" + MyUtils.get5Scroe(item.SERVICE_SCORE));
            } else {
                holder.tv_dp.setVisibility(View.VISIBLE);
                holder.tv_score.setVisibility(View.GONE);
                holder.tv_dsc.setVisibility(View.GONE);
            }

            // The divider is hidden under the last row of each section; with the keys X, X, Y,
            // rows 1 and 2 lose their lines.
            if (position == getLastPositionForSection(section)) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.tv_name.setText(item.name);
            holder.tv_date.setText(item.signDate.split("[-]")[2] + "日");
            // The application context ties the load to the app's lifecycle instead of the
            // activity's, and DiskCacheStrategy.ALL caches both the source and the transformed
            // image on disk.
            Glide.with(getApplicationContext()).load("http://www.app.example/picture/" + item.image).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv);
            // A new listener is set on each bind so that it captures the item now at this
            // position, because holders are reused.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unrated records open EvaluateActivity with request code 1, and rated ones
                    // open EvaluateDetailActivity with code 2.
                    if (TextUtils.isEmpty(item.TOTALITY_SCORE)) {
                        Intent intent = new Intent(MySignInActivity.this, EvaluateActivity.class);
                        intent.putExtra("id", item.id);
                        intent.putExtra("type", item.SIGN_TYPE);
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(MySignInActivity.this, EvaluateDetailActivity.class);
                        intent.putExtra("id", item.id);
                        startActivityForResult(intent, 2);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Scans the list for the first row whose key equals the section and returns -1 if none
         * does; it runs on every bind, so its cost grows with the list.
         */
        public int getPositionForSection(String sectionIndex) {
            for (int i = 0; i < list.size(); i++) {
                String sortStr = list.get(i).getSortLetters();
                if (sortStr.equals(sectionIndex)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Returns the last matching row, or 0 when no row matches.
         */
        public int getLastPositionForSection(String sectionIndex) {
            int p = 0;
            for (int i = 0; i < list.size(); i++) {
                String sortStr = list.get(i).getSortLetters();
                if (sortStr.equals(sectionIndex)) {
                    p = i;
                }
            }
            return p;
        }

        public String getSectionForPosition(int position) {
            return list.get(position).getSortLetters();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tv_date)
            TextView tv_date;
            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.tv_dp)
            TextView tv_dp;
            @Bind(R.id.tv_score)
            TextView tv_score;
            @Bind(R.id.tv_dsc)
            TextView tv_dsc;
            @Bind(R.id.iv)
            ImageView iv;
            @Bind(R.id.line)
            View line;
            @Bind(R.id.tv_catalog1)
            TextView tv_catalog1;
            @Bind(R.id.tv_catalog2)
            TextView tv_catalog2;
            @Bind(R.id.ll_catalog)
            LinearLayout ll_catalog;
            @Bind(R.id.ll)
            LinearLayout ll;

            public ViewHolder(View view) {
                super(view);
                // Fills the @Bind fields from this row's view, so the holder is ready as soon as
                // it is created.
                ButterKnife.bind(this, view);
            }
        }
    }
}
