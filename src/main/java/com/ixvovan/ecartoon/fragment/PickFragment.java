/*
 * Shows the signed-in user's withdrawal history as a paged list, with the withdrawable total and a
 * button that opens the withdrawal screen. initData wires the button, the error view,
 * pull-to-refresh and a bottom-scroll listener, then starts the first load. Every load goes
 * through loadData, which fetches pages of 20 records on an IO thread and applies them on the main
 * thread. page, isFull and the footer state are shared by all loads and decide whether a new
 * request is sent. A successful withdrawal reported through onActivityResult triggers a reload
 * from page one.
 */
package com.ixvovan.ecartoon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvovan.ecartoon.BaseFragment;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.activity.PickActivity;
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.PickBean;
import com.ixvovan.ecartoon.customview.LoadingFooter;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.OnRcvScrollListener;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;
import com.ixvovan.ecartoon.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的提现
 */
public class PickFragment extends BaseFragment {
    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.btn)
    Button btn;
    /**
     * Holds the loaded records; loadData clears it on refresh and appends each page to it.
     */
    LvAdapter adapter;
    /**
     * Next page number to request; reset to 1 on refresh and advanced only after a page with
     * records arrives.
     */
    private int page = 1;
    /**
     * True once a page came back with fewer than 20 records or none, which stops further load-more
     * requests until a refresh.
     */
    private boolean isFull = false;
    private LoadingViewLayout loadingView;
    /**
     * Its state doubles as an in-flight flag: while it is Loading, loadData sends nothing new.
     */
    private LoadingFooter mLoadingFooter;
    /**
     * Total as a string from the last refresh; empty or null until then, which keeps the button
     * inert.
     */
    private String pickMoneyCount;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation so list contents and paging survive;
        // only the first call inflates, binds and loads.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_pick, null);
            ButterKnife.bind(this, mView);
            initData();
        } else {
            // A reused view may still be attached to its previous container, and adding a view
            // that already has a parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void initData() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the total to PickActivity as a double; a non-numeric string would make
                // parseDouble throw. Request code 1000 is not checked in onActivityResult.
                if (!TextUtils.isEmpty(pickMoneyCount)) {
                    Intent intent = new Intent(act, PickActivity.class);
                    intent.putExtra("money", Double.parseDouble(pickMoneyCount));
                    startActivityForResult(intent, 1000);
                }
            }
        });
        // Error view shown over swipeLayout; its retry button shows the spinner again and reloads
        // from page one.
        loadingView = new LoadingViewLayout(act, swipeLayout);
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
        adapter = new LvAdapter();
        //包装Adapter添加底部加载视图
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter, layoutManager);

        // The footer view reflects mLoadingFooter's state, which loadData sets to Loading while a
        // request runs and back to Idle when it ends.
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

            // Reaching the end of the list requests the next page; loadData drops the call if a
            // request is running or all pages are loaded.
            @Override
            public void onBottom() {
                loadData(false);
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }
        });
        // First load shows the full-screen spinner and fetches page one.
        loadingView.showLoading();
        loadData(true);
    }

    /**
     * Starts one page request, or none. A refresh resets paging to page 1; a load-more uses the
     * current page. Example: page 1 returns 20 records, so isFull stays false and page becomes 2;
     * page 2 returns 7, so isFull turns true and page becomes 3; the next bottom scroll then sets
     * the footer Idle and returns without a request.
     */
    private void loadData(final boolean isRefresh) {
        // A request is already running: a second pull-to-refresh only stops its spinner and a
        // load-more is ignored, so pages are never fetched twice at once.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            if (isRefresh) swipeLayout.setRefreshing(false);
        } else {
            if (isRefresh) {
                page = 1;
                isFull = false;
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            } else {
                if (isFull) {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    return;
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                }
            }
            // Sends the stored user's message field as uuid; the page size of 20 here must match
            // the size used in the isFull check below.
            LoginBean userdata = MyApp.getInstance().getUserInfo();
            Map<String, String> params = new HashMap<>();
            params.put("uuid", userdata.message);
            params.put("pageSize", "20");
            params.put("currentPage", page + "");
            DataRetrofit.getService().findPickDetail(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PickBean>() {
                        @Override
                        public void onCompleted() {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                            swipeLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                            swipeLayout.setRefreshing(false);
                            // A failed load-more leaves the loaded records shown; only a refresh
                            // replaces the screen with the error view.
                            if (isRefresh) {
                                loadingView.showError();
                            }
                        }

                        @Override
                        public void onNext(PickBean pickBean) {
                            if (pickBean.success) {
                                // The list is cleared only when the refresh result arrives, so old
                                // records stay visible during the request; the total is updated
                                // only on refresh.
                                if (isRefresh) {
                                    adapter.clearAll();
                                    pickMoneyCount=pickBean.pickMoneyCount;
                                    tv_money.setText(pickBean.pickMoneyCount);
                                }
                                List<PickBean.PickItem> data = pickBean.pickDetail;
                                if (data != null && data.size() > 0) {
                                    loadingView.showContentView();
                                    // A short page means the server has no more records.
                                    isFull = data.size() < 20;
                                    adapter.addAll(data);
                                    page++;
                                } else {
                                    if (isRefresh) {
                                        loadingView.showEmptyNoImage();
                                    }
                                    isFull = true;
                                }
                            } else {
                                if (isRefresh) {
                                    loadingView.showError();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying an Intent reloads from page one, whatever the request code, so
        // the new withdrawal and total appear.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                loadData(true);
            }
        }
    }

    /**
     * Plain list adapter; each change calls notifyDataSetChanged, so the whole list rebinds.
     */
    public class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {
        private List<PickBean.PickItem> list = new ArrayList<>();

        /**
         * Appends after the existing records; loadData relies on this to grow the list page by
         * page.
         */
        public void addAll(List<PickBean.PickItem> lists) {
            list.addAll(lists);
            notifyDataSetChanged();
        }

        public void clearAll() {
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_pick, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PickBean.PickItem item = list.get(position);
            holder.tv_money.setText("-" + item.pickMoney + " RMB");
            holder.tv_time.setText("提现时间 " + item.evalTime);
            holder.tv_name.setText(item.bankName);
            if (item.status == 1) {
                holder.tv_status.setText("审核中");
            } else if (item.status == 2) {
                holder.tv_status.setText("成功");
            } else {
                holder.tv_status.setText("失败");
            }
            // Records labelled Alipay show a masked account with the Alipay icon; all others show
            // MyUtils.getUniName of name and account with the UnionPay icon.
            if ("支付宝".equals(item.bankName)) {
                // Shows the first three characters, four stars, then everything from index 7. An
                // 11-character account keeps 3 + 4 characters; a shorter one keeps at most 3.
                holder.tv_dsc.setText(item.account.substring(0, Math.min(3, item.account.length())) + "****" + item.account.substring(Math.min(7, item.account.length())));
                holder.iv.setImageResource(R.drawable.icon_alipay);
            } else {
                holder.tv_dsc.setText(MyUtils.getUniName(item.name, item.account));
                holder.iv.setImageResource(R.drawable.icon_unionpay);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Row holder; its constructor binds the six widgets through the generated binder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.tv_money)
            TextView tv_money;
            @Bind(R.id.tv_time)
            TextView tv_time;
            @Bind(R.id.tv_dsc)
            TextView tv_dsc;
            @Bind(R.id.tv_status)
            TextView tv_status;
            @Bind(R.id.iv)
            ImageView iv;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
