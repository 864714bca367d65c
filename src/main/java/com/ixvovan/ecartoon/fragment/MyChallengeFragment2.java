/*
 * Shows a paged, pull-to-refresh list of challenges fetched for the logged-in user. onCreateView
 * builds the layout once and runs initData, which wires the loading overlay, the swipe refresh, a
 * footer-wrapped adapter and a bottom-of-list listener. Each of these paths ends in loadData.
 * loadData requests one page of 20 items on a background scheduler and hands the result to
 * LvAdapter on the main thread. The footer state, page and isFull together decide whether a
 * request may start and which page it asks for.
 */
package com.ixvovan.ecartoon.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.activity.ChallengeDetailActivity;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyChallengeFragment2 extends BaseFragment {
    /**
     * Holds the rows; loadData's subscriber either refills it or appends to it.
     */
    LvAdapter adapter;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;

    /**
     * Footer under the last row. Its Loading state also acts as the in-flight flag that loadData
     * checks before starting a request.
     */
    private LoadingFooter mLoadingFooter;
    /**
     * Overlay over swipeLayout that switches between the loading, content, empty and error states.
     */
    private LoadingViewLayout loadingView;
    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh and advanced only after a
     * non-empty page arrives.
     */
    private int page = 1;
    /**
     * Becomes true once a page comes back shorter than 20 items or empty. After that, reaching the
     * bottom makes no request until the next refresh.
     */
    private boolean isFull = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view kept from an earlier call, so binding and initData run only once.
        // Otherwise the old view is detached from its previous parent, because a view that still
        // has a parent can't be added to the new container.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_challenge, null);
            ButterKnife.bind(this, mView);
            initData();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void initData() {

        loadingView = new LoadingViewLayout(act, swipeLayout);
        // Retrying from the error state shows the spinner again and reloads from page 1.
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
        mLoadingFooter = new LoadingFooter(act);

        adapter = new LvAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The wrapper appends the loading footer's view after the adapter's rows.
        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter, layoutManager);
        mLoadingFooter = new LoadingFooter(act);
        adapterWrapper.setFooterView(mLoadingFooter.getView());
        mRecyclerView.setAdapter(adapterWrapper);
        // Only onBottom acts: reaching the end of the list asks for the next page.
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onBottom() {
                loadData(false);
            }
        });
        // The first load is a refresh, so it starts at page 1 and an empty or failed result
        // replaces the spinner with the empty or error view.
        loadingView.showLoading();
        loadData(true);
    }

    /**
     * Starts one page request. With isRefresh true it restarts from page 1 and replaces the rows;
     * with false it appends the next page.
     */
    private void loadData(final boolean isRefresh) {
        // A request is already in flight, so this one is dropped. The pull spinner is stopped so a
        // refresh gesture doesn't leave it spinning.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            if (isRefresh) swipeLayout.setRefreshing(false);
        } else {

            if (isRefresh) {
                page = 1;
                isFull = false;
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            } else {
                // Example: the last page held 13 items, so isFull is true and scrolling to the
                // bottom makes no request.
                if (isFull) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    return;
                }
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
            // The uuid parameter comes from the message field of the stored login info.
            LoginBean userdata = MyApp.getInstance().getUserInfo();
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", userdata.message);
            params.put("type", "1");
            params.put("pageSize", "20");
            // page names the page being fetched now; it is advanced only in onNext.
            params.put("currentPage", page + "");
            // The network call runs on the io scheduler, and the callbacks run on the main thread,
            // where views may be touched.
            DataRetrofit
                    .getService()
                    .findActive(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ActiveList>() {
                        // Both onCompleted and onError set the footer back to Idle, which lets the
                        // next loadData call through.
                        @Override
                        public void onCompleted() {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                            swipeLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                            swipeLayout.setRefreshing(false);
                            // Only a refresh switches the screen to the error view; a failed later
                            // page keeps the rows already shown.
                            if (isRefresh) {
                                loadingView.showError();
                            }
                        }

                        @Override
                        public void onNext(ActiveList activeList) {
                            if (activeList.success) {
                                if (isRefresh) {
                                    // The rows are cleared only once a successful response
                                    // arrives, so a failed refresh leaves the old rows in place.
                                    adapter.clearAll();
                                }
                                List<ActiveList.ActiveListItem> data = activeList.items;
                                if (data != null && data.size() > 0) {
                                    loadingView.showContentView();
                                    // A full page keeps paging open. For example, 20 items leaves
                                    // isFull false and moves page from 1 to 2, while 13 items sets
                                    // isFull.
                                    isFull = data.size() < 20;
                                    adapter.addAll(data);
                                    page++;
                                } else {
                                    // An empty refresh shows the empty view; an empty later page
                                    // only marks the list as full.
                                    if (isRefresh) {
                                        loadingView.showEmptyNoImage();
                                    }
                                    isFull = true;
                                }
                            } else {
                                // When success is false, a refresh shows the error view, and page
                                // and isFull stay as they were.
                                if (isRefresh) {
                                    loadingView.showError();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Backs the list with an in-memory list. addAll and clearAll redraw every row through
     * notifyDataSetChanged.
     */
    public class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {
        private List<ActiveList.ActiveListItem> list;

        public LvAdapter() {
            list = new ArrayList<>();
        }

        public void addAll(List<ActiveList.ActiveListItem> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void clearAll() {
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_challenge, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final ActiveList.ActiveListItem item = list.get(position);
            holder.tv_name.setText(item.name);
            // Rows are recycled, so an item without a category must clear any text left by the
            // previous item.
            if (!TextUtils.isEmpty(item.category)) {
                holder.tv_content.setText(MyUtils.dealCategory(item));
            } else {
                holder.tv_content.setText("");
            }
            // The status icon is hidden for every row.
            holder.iv_status.setVisibility(View.GONE);
            // Loads the cover from a fixed base path joined with item.image, with Glide caching
            // both the source and the resized image on disk.
            Glide.with(act.getApplicationContext())
                    .load("http://www.images-host.example/picture/" + item.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);
            // The count text is applyCount followed by a fixed suffix; for example, 12 gives
            // "12人参加".
            holder.tv_count.setText(item.applyCount + "人参加");
            // Tapping the row opens ChallengeDetailActivity with the item's id under the extra key
            // "id". The final item captured here ties the listener to the item bound at this
            // position.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(act, ChallengeDetailActivity.class);
                    intent.putExtra("id", item.id);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Provide a reference to the views for each data item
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

            public ViewHolder(View view) {
                super(view);
                // Fills the six @Bind fields from this row's view, and onBindViewHolder relies on
                // all of them being set.
                ButterKnife.bind(this, view);

            }

        }

    }
}
