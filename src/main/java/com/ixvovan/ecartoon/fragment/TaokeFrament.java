/*
 * Shows a paged, pull-to-refresh list of courses for a date taken from the fragment arguments, and
 * each row opens a detail screen. initData connects the swipe gesture, the error button and the
 * bottom-of-list scroll to loadData. loadData requests 20 items per page from the course service
 * off the main thread and handles the results on it. The shared state (page, isFull and the
 * footer's state) decides whether a request goes out. A refresh restarts at page one and replaces
 * the rows, while a scroll-triggered load appends them. LvAdapter holds the rows and binds each
 * one to its item.
 */
package com.ixvovan.ecartoon.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ixvovan.ecartoon.BaseFragment;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.activity.TaokeDetailActivity;
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.TaokeBean;
import com.ixvovan.ecartoon.customview.LoadingFooter;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.OnRcvScrollListener;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;
import com.ixvovan.ecartoon.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 淘课
 */
public class TaokeFrament extends BaseFragment {

    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Callers use showLoading, showError, showEmptyNoImage or showContentView on it to choose what
     * the list area displays.
     */
    private LoadingViewLayout loadingView;
    private String date;
    /**
     * Holds the next page number to request. A refresh resets it to 1, and each non-empty page
     * increments it, so a refresh that returns 20 items leaves it at 2.
     */
    private int page = 1;
    private LoadingFooter mLoadingFooter;
    /**
     * Set once a page returns fewer than 20 items or none. After that, bottom scrolls send no
     * request until a refresh clears it.
     */
    private boolean isFull = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so inflation, binding and initData run only the
        // first time. Later calls reuse the same view and list state.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_taoke, null);
            // Binding must come before initData, which uses swipeLayout and mRecyclerView right
            // away.
            ButterKnife.bind(this, mView);
            initData();
        } else {
            // A reused view may still be attached to its old container, and Android throws if a
            // view that has a parent is added elsewhere, so it is detached first.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, date stays null and is sent as null in every request.
            date = bundle.getString("date");
        }
        loadingView = new LoadingViewLayout(act, swipeLayout);
        // The error button starts a full refresh and shows the loading display until the response
        // arrives.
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        // adapter is assigned before the first loadData call, because the response handler clears
        // rows from it and adds rows to it.
        adapter = new LvAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The wrapper places the loading footer below LvAdapter's rows. The footer's state also
        // serves as the in-flight flag in loadData.
        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter, layoutManager);
        mLoadingFooter = new LoadingFooter(act);
        adapterWrapper.setFooterView(mLoadingFooter.getView());
        mRecyclerView.setAdapter(adapterWrapper);
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {

            @Override
            public void onBottom() {
                // Reaching the bottom asks for the next page. loadData ignores the request while
                // another one is running or once isFull is set.
                loadData(false);
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }
        });
        //加载数据
        loadingView.showLoading();
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        // Every request sets the footer to Loading, so this check makes the footer state work as
        // the in-flight flag. A dropped refresh stops the swipe spinner that its pull started.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            if (isRefresh) swipeLayout.setRefreshing(false);
            return;
        }
        // A refresh always starts again from page 1 and clears isFull so the list can grow again.
        if (isRefresh) {
            page = 1;
            isFull = false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            // When isFull is set, the footer returns to Idle and no request is sent, so paging
            // ends at the short page.
            if (isFull) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            } else {
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
        }
        final LoginBean userdata = MyApp.getInstance().getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        // The request carries the user's uuid, the date, the app's stored coordinates and the
        // paging fields, all as strings.
        params.put("uuid", userdata.message);
        params.put("date", date);
        params.put("latitude", MyApp.getInstance().latitude + "");
        params.put("longitude", MyApp.getInstance().longitude + "");
        // This page size must match the 20 used in the isFull check in onNext, or paging would
        // stop too early or keep going past the last page.
        params.put("pageSize", "20");
        params.put("currentPage", page + "");


        // The request runs on an IO thread and its callbacks run on the main thread, where
        // changing views and the adapter is allowed.
        DataRetrofit.getService().findCourse(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaokeBean>() {

                    @Override
                    public void onCompleted() {
                        // On success onCompleted follows onNext, so the footer returns to Idle
                        // only after the rows are added, which lets the next loadData call
                        // through.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeLayout.setRefreshing(false);
                        // Only a refresh shows the full error display. A failed page load just
                        // resets the footer, and because page was not advanced, the next bottom
                        // scroll retries the same page.
                        if (isRefresh) {
                            loadingView.showError();
                        }
                    }

                    @Override
                    public void onNext(TaokeBean bean) {
                        if (bean.success) {
                            // The list is cleared only when a refresh succeeds, so a failed
                            // refresh keeps the old rows.
                            if (isRefresh) {
                                adapter.clearAll();
                            }
                            List<TaokeBean.TaokeItem> data = bean.course;
                            if (data != null && data.size() > 0) {
                                loadingView.showContentView();
                                // Fewer than 20 items marks the last page. For example, 20 items
                                // leave isFull false and move page to 2, while 7 items set isFull,
                                // and later bottom scrolls send nothing.
                                isFull = data.size() < 20;
                                adapter.addAll(data);
                                page++;
                            } else {
                                // An empty refresh has already cleared the list, so it shows the
                                // empty display. An empty later page only marks the list as full.
                                if (isRefresh) {
                                    loadingView.showEmptyNoImage();
                                }
                                isFull = true;
                                return;
                            }
                        } else {
                            // An unsuccessful response leaves the existing rows and the page
                            // number unchanged.
                            if (isRefresh) {
                                loadingView.showError();
                            }

                            return;
                        }
                    }
                });
    }

    LvAdapter adapter;

    /**
     * Holds the course rows in list. addAll appends a page and clearAll empties it, and each one
     * redraws every row.
     */
    public class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {
        private List<TaokeBean.TaokeItem> list = new ArrayList<>();

        public void addAll(List<TaokeBean.TaokeItem> list) {
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }

        public void clearAll() {
            this.list.clear();
            this.notifyDataSetChanged();
        }

        public LvAdapter() {

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.ll)
            LinearLayout ll;
            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.tv_price)
            TextView tv_price;
            @Bind(R.id.image)
            ImageView image;
            @Bind(R.id.tv_time)
            TextView tv_time;
            @Bind(R.id.tv_clubName)
            TextView tv_clubName;
            @Bind(R.id.tv_distance)
            TextView tv_distance;

            public ViewHolder(View view) {
                super(view);
                // Fills the @Bind fields from the row view through the holder's view binder.
                ButterKnife.bind(this, view);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                             int viewType) {
            // create a new view
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_taoke, viewGroup, false);
            return new ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final TaokeBean.TaokeItem item = list.get(position);
            holder.tv_name.setText(item.courseName);
            Glide.with(act.getApplicationContext()).
                    load("http://images.example/picture/" + item.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);
            // An empty or null member_price shows 0.00. Otherwise the text is parsed as a double
            // and formatted by MyUtils.get2Xiaoshu.
            if (TextUtils.isEmpty(item.member_price)) {
                holder.tv_price.setText("0.00");
            } else {
                holder.tv_price.setText(MyUtils.get2Xiaoshu(Double.parseDouble(item.member_price)));
            }
            holder.tv_clubName.setText(item.clubName);
            holder.tv_distance.setText(MyUtils.getDistance(item.distance));
            holder.tv_time.setText("课程时间：" + item.startTime + "-" + item.endTime);
            // The listener is replaced on every bind and captures this row's item, so a recycled
            // view opens the detail screen for the id it currently shows.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(act, TaokeDetailActivity.class);
                    intent.putExtra("id", item.id);
                    startActivity(intent);
                }
            });


        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return list.size();
        }
    }

}
