/*
 * Shows a list of nearby users. On the first resume it checks the coarse location permission,
 * loads matches for the stored position and city, and fills a RecyclerView whose rows open a
 * detail screen. A LoadingViewLayout wraps the swipe layout and switches between loading, content,
 * empty and error states. Its error button and the pull-to-refresh gesture both call loadData
 * again. The isFirst flag gates the automatic load, so later resumes do not reload once a load has
 * completed.
 */
package com.ixvovan.ecartoon.activity;

import android.Manifest;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.FindFriend;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.customview.CircleImageView;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JianYouActivity extends BaseActivity {


    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;

    private LoadingViewLayout loadingView;

    /**
     * 是不是第一次加载
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jianyou);
        ButterKnife.bind(this);
        setTitle("附近健友");
        // init must run after binding because it wraps swipeLayout and configures mRecyclerView.
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();


        // This block runs only until a load completes. isFirst is cleared only in onCompleted, so
        // a load that ends in onError lets the next resume try again.
        if (isFirst) {
            if (RxPermissions.getInstance(this).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                loadingView.showLoading();
                loadData();
            } else {
                // Without the permission, a dialog explains the location use, and its click
                // listener starts the same load.
                showGpsDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoading();
                        loadData();
                    }
                }, "健身E卡通客户端使用您的位置，获取附近健友的信息");
            }
        }
    }


    private void init() {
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
                // A pull refresh skips showLoading, so the swipe spinner alone shows progress;
                // onCompleted or onError stops it.
                loadData();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView receives the ExRcvAdapterWrapper rather than this adapter, while
        // loadData changes the rows through the adapter field.
        adapter = new LvAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper<>(adapter, layoutManager);
        mRecyclerView.setAdapter(adapterWrapper);
    }

    private LvAdapter adapter;

    private void loadData() {
        // The uuid comes from the stored user's message value, and the position comes from MyApp.
        // Numbers become strings by concatenation with an empty string, so a longitude of 116.4 is
        // sent as "116.4".
        LoginBean userdata = MyApp.getInstance().getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", userdata.message);
        params.put("lng", "" + MyApp.getInstance().longitude);
        params.put("lat", "" + MyApp.getInstance().latitude);
        params.put("city", MyApp.getInstance().getCity());

        DataRetrofit.getService().findFriend(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FindFriend>() {
                    @Override
                    public void onCompleted() {
                        isFirst = false;
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(FindFriend data) {
                        if (data.success) {
                            // Clearing before adding makes each successful load replace the rows
                            // instead of appending to them.
                            adapter.clearAll();
                            List<FindFriend.FindFriendItem> items = data.items;
                            // A null or empty item list shows the empty state instead of a blank
                            // list.
                            if (items != null && items.size() > 0) {
                                loadingView.showContentView();
                                adapter.addAll(items);
                            } else {
                                loadingView.showEmptyNoImage();
                            }
                        } else {
                            // A response that reports failure shows the error view, whose button
                            // retries the load.
                            loadingView.showError();
                        }
                    }
                });
    }


    class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {

        private List<FindFriend.FindFriendItem> list = new ArrayList<>();

        public void addAll(List<FindFriend.FindFriendItem> list) {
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
                    .inflate(R.layout.item_jianyou, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // position indexes list directly, so the list should only change through addAll and
            // clearAll, which notify the RecyclerView.
            final FindFriend.FindFriendItem item = list.get(position);
            holder.tv_name.setText(item.name);
            holder.tv_distance.setText(MyUtils.getDistance(item.distance));
            // Glide loads the item's image name appended to a fixed base address, caches it on
            // disk, and falls back to image_no if the load fails.
            holder.tv_count.setText("已健身" + item.evaluatecount + "次");
            Glide.with(getApplicationContext())
                    .load("http://img.example/picture/" + item.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.image_no)
                    .into(holder.iv_item_friend);


            // A new listener is set on each bind, so the captured item always matches the row's
            // current position.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JianYouActivity.this, JianyouDetailActivity.class);
                    // The whole item object is passed under the key data for the detail screen to
                    // read.
                    intent.putExtra("data", item);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.iv_item_friend)
            CircleImageView iv_item_friend;
            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.tv_count)
            TextView tv_count;
            @Bind(R.id.tv_distance)
            TextView tv_distance;
            @Bind(R.id.ll)
            LinearLayout ll;

            public ViewHolder(View view) {
                super(view);
                // The row's views are bound into this holder once, when it is created, so
                // onBindViewHolder only has to set values.
                ButterKnife.bind(this, view);
            }
        }
    }

}
