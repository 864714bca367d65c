/*
 * Shows a searchable list of challenges: a horizontal banner row on top and a two-column grid
 * below, split across two tabs, with pull-to-refresh, scroll-to-bottom paging and an error view
 * with retry. initView wires every listener once, then starts the first load of tab 0 and the
 * banner request. getData is the only method that fetches list data. It keeps per-tab state in
 * page, isFull, data1 and data2, indexed by tab position, and passes results to myAdapter only for
 * the selected tab. The footer's Loading state is set before a request and cleared when it ends,
 * and it blocks overlapping requests.
 */
package com.ixvovan.ecartoon.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.ixvovan.ecartoon.activity.CreatChallengeActivity;
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.ActiveList;
import com.ixvovan.ecartoon.bean.BannerBean;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.TabEntity;
import com.ixvovan.ecartoon.customview.LoadingFooter;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.MyScrollView;
import com.ixvovan.ecartoon.customview.SuperEditText;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainFragment2 extends BaseFragment {

    @Bind(R.id.et)
    SuperEditText et;
    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.rlv_top)
    RecyclerView rlvTop;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeRl;
    @Bind(R.id.sv)
    MyScrollView sv;
    @Bind(R.id.rl)
    RelativeLayout rl;

    private GalleryAdapter galleryAdapter;

    private MyAdapter myAdapter;

    /**
     * Per-tab caches: data1 holds tab 0's loaded items and data2 holds tab 1's. A tab switch
     * redisplays a non-empty cache without a request.
     */
    public List<ActiveList.ActiveListItem> data1 = new ArrayList<>();
    public List<ActiveList.ActiveListItem> data2 = new ArrayList<>();

    /**
     * The order of the titles fixes the tab positions 0 and 1, which index page, isFull and
     * target.
     */
    private static String[] titles = {"体重管理", "健身次数"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Kept up to date by the text watcher. When non-empty, getData sends it in place of the tab's
     * target and hides the tabs.
     */
    private String keyword;
    private LoadingViewLayout loadingView;
    private LoadingFooter mLoadingFooter;


    /**
     * The next page each tab will request, starting at 1. A refresh resets it, and it grows only
     * after a non-empty page arrives.
     */
    private int[] page = {1, 1};
    /**
     * Set once a tab's page returns fewer than 20 items or none. A later load-more for that tab
     * then returns without a request.
     */
    private boolean[] isFull = {false, false};
    /** The tab of the request that holds the footer's Loading lock. */
    private int loadingType;

    /**
     * The value sent as "target" for each tab position when no keyword is set.
     */
    private String[] target = {"A", "D"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused, so a repeated call returns it without binding again
        // or adding a second set of listeners and adapters.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_main_2, null);
            // Must run before initView, which uses the bound tl, rl, swipeRl, sv, et and both
            // lists.
            ButterKnife.bind(this, mView);
            initToolbar();
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean handled = false;
                    switch (item.getItemId()) {
                        case R.id.action_1:
                            startActivity(CreatChallengeActivity.class);
                            handled = true;
                            break;
                        default:
                            handled = false;
                            break;
                    }
                    return handled;
                }
            });
            // The only menu item handled, action_1, opens CreatChallengeActivity; every other item
            // reports unhandled.
            toolbar.inflateMenu(R.menu.menu_save);
            setToolBarRightText("发起");
            initView();
        }
        return mView;
    }

    private void initView() {
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        }
        tl.setTabData(mTabEntities);
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {//体重
                    if (data1.size() == 0) {
                        loadingView.showLoading();
                        getData(true, 0);
                    } else {
                        loadingView.showContentView();
                        myAdapter.clearAll();
                        myAdapter.addAll(data1);
                    }
                } else {
                    if (data2.size() == 0) {
                        loadingView.showLoading();
                        getData(true, 1);
                    } else {
                        loadingView.showContentView();
                        myAdapter.clearAll();
                        myAdapter.addAll(data2);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        loadingView = new LoadingViewLayout(act, rl);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                // Retry always refreshes the currently selected tab from page 1.
                getData(true, tl.getCurrentTab());
            }
        });

        swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true, tl.getCurrentTab());
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvTop.setLayoutManager(linearLayoutManager);
        galleryAdapter = new GalleryAdapter();
        rlvTop.setAdapter(galleryAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        myAdapter = new MyAdapter();
        // The wrapper appends the loading footer after myAdapter's items. That footer's state is
        // what getData checks as its in-flight guard.
        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper<>(myAdapter, gridLayoutManager);
        mLoadingFooter = new LoadingFooter(act);
        adapterWrapper.setFooterView(mLoadingFooter.getView());
        recyclerView.setAdapter(adapterWrapper);

        // With nested scrolling off, the outer MyScrollView does the scrolling, and load-more
        // comes from its onBottom rather than from the grid.
        recyclerView.setNestedScrollingEnabled(false);

        sv.setOnScrollListener(new MyScrollView.OnScrollToBottomListener() {
            @Override
            public void onBottom() {
                getData(false, tl.getCurrentTab());
            }
        });

        // First load: tab 0 from page 1, with the loading view shown until an answer arrives.
        loadingView.showLoading();
        getData(true, 0);
        et.setCallBack(new SuperEditText.TextWatcherCallBack() {
            @Override
            public void handleMoreTextChanged() {
                // Only records the text; the search itself starts from callback two or the editor
                // action below.
                keyword = et.getText().toString();
            }
        });
        et.setCallBack2(new SuperEditText.TextWatcherCallBack() {
            @Override
            public void handleMoreTextChanged() {
                MyUtils.hideKeyboard(act, et);
                getData(true, tl.getCurrentTab());
            }
        });

        // the search key or the enter key starts a search
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key, which reports no IME action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    loadingView.showLoading();
                    MyUtils.hideSoftInput(act);
                    getData(true, tl.getCurrentTab());
                    return true;
                }
                return false;
            }
        });

        getBanner();
    }

    /**
     * Fetches banner items once and appends them to the gallery row. A failure or a response
     * without success leaves the row as it is, and a second call would append duplicates rather
     * than replace the items.
     */
    private void getBanner() {
        LoginBean userdata = MyApp.getInstance().getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", userdata.message);
        params.put("code", "E2");
        DataRetrofit.getService().bannerlist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final BannerBean bean) {
                        if (bean.success) {
                            if (bean.items != null) {
                                galleryAdapter.addAll(bean.items);
                            }
                        }
                    }
                });
    }

    /**
     * isRefresh restarts the tab at page 1; otherwise the tab's next page is fetched. Example: tab
     * 0 gets 20 items on page 1, so page[0] becomes 2 and isFull[0] stays false. Scrolling to the
     * bottom then asks for currentPage 2; if 7 items come back, isFull[0] turns true and page[0]
     * becomes 3, and the next bottom-reach only sets the footer Idle.
     */
    public void getData(final boolean isRefresh, final int type) {
        // The footer's Loading state is the only in-flight guard. A call that arrives while a
        // request of the same tab runs is dropped, and a dropped refresh stops its spinner; only
        // a refresh of the other tab, such as a tab switch, still goes.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading && (!isRefresh || type == loadingType)) {
            if (isRefresh) swipeRl.setRefreshing(false);
            return;
        }

        // Recorded before the request so the guard above can tell which tab holds the lock.
        loadingType = type;
        if (isRefresh) {
            page[type] = 1;
            isFull[type] = false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            // A load-more past the last page makes no request, and the footer returns to Idle.
            if (isFull[type]) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            } else {
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
        }
        LoginBean userdata = MyApp.getInstance().getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", userdata.message);
        params.put("pageSize", "20");
        // While a keyword is set, the tabs are hidden and no target is sent, but page, isFull and
        // the cache still follow the selected tab's index.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
            tl.setVisibility(View.GONE);
        } else {
            params.put("target", target[type]);
            tl.setVisibility(View.VISIBLE);
        }
        params.put("currentPage", page[type] + "");
        DataRetrofit.getService().findActive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActiveList>() {
                    @Override
                    public void onCompleted() {
                        // Idle releases the in-flight guard for the next call.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeRl.setRefreshing(false);
                        MyUtils.hideSoftInput(act);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, the guard and the refresh spinner are cleared as they are on
                        // completion.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        swipeRl.setRefreshing(false);
                        // A failed refresh of the shown tab offers the retry button.
                        if (isRefresh && type == tl.getCurrentTab()) {
                            loadingView.showError();
                        }
                    }

                    @Override
                    public void onNext(ActiveList activeList) {
                        // The grid and the loading view show the selected tab only: an answer for
                        // the other tab just fills that tab's cache.
                        boolean shown = type == tl.getCurrentTab();
                        if (activeList.success) {
                            if (isRefresh) {
                                if (type == 0) {
                                    data1.clear();
                                } else {
                                    data2.clear();
                                }
                                // The cache is always cleared on refresh, but the grid only when
                                // it shows this tab.
                                if (shown) myAdapter.clearAll();
                            }
                            List<ActiveList.ActiveListItem> data = activeList.items;
                            if (data != null && data.size() > 0) {
                                if (shown) loadingView.showContentView();
                                if (type == 0) {
                                    data1.addAll(data);
                                } else {
                                    data2.addAll(data);
                                }
                                // The hint is set only while empty, so it is filled once, from a
                                // random item of the first non-empty refresh.
                                if (isRefresh && TextUtils.isEmpty(et.getHint())) {
                                    int random = new Random().nextInt(data.size());
                                    et.setHint("大家正在搜：" + data.get(random).name);
                                }
                                // The threshold matches pageSize 20. A page of exactly 20 keeps
                                // isFull false, and the next page, if empty, sets it true.
                                isFull[type] = data.size() < 20;
                                if (shown) myAdapter.addAll(data);
                                page[type]++;
                            } else {
                                // An empty refresh shows the empty view. An empty load-more only
                                // marks the tab full.
                                if (isRefresh && shown) {
                                    loadingView.showEmptyNoImage();
                                }
                                isFull[type] = true;
                            }
                        } else if (isRefresh && shown) {
                            loadingView.showError();
                        }
                    }
                });
    }

    //---------------------适配器-------------------
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * Holds only the items now shown, which are those of the selected tab; the per-tab caches
         * are kept separately in data1 and data2.
         */
        private List<ActiveList.ActiveListItem> list = new ArrayList<>();


        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Appends and redraws the whole list, which is why paging adds pages in order behind the
         * ones already shown.
         */
        public void addAll(List<ActiveList.ActiveListItem> items) {
            list.addAll(items);
            notifyDataSetChanged();
        }

        public void clearAll() {
            list.clear();
            notifyDataSetChanged();
        }


        // Create new views (invoked by the Layout Manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Create a new view.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_challenge_main2, viewGroup, false);

            return new ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the Layout Manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {
            // Fills a cell with the item's name, its apply count and an image loaded by Glide from
            // a fixed prefix plus item.image, cached on disk.
            final ActiveList.ActiveListItem item = list.get(i);
            holder.tv_name.setText(item.name);
            holder.tv_count.setText("已参加" + item.applyCount);
            Glide.with(act.getApplicationContext())
                    .load("http://images.example/picture/" + item.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iv);

            // A new listener is set on every bind, so a recycled holder opens the detail of the
            // item it now shows, passing the id as a string.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(act, ChallengeDetailActivity.class);
                    intent.putExtra("id", item.id + "");
                    startActivity(intent);
                }
            });
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.tv_count)
            TextView tv_count;
            @Bind(R.id.iv)
            ImageView iv;
            @Bind(R.id.rl)
            RelativeLayout rl;

            public ViewHolder(View view) {
                super(view);
                // Runs the holder's view binder, which fills the four fields from this cell's
                // view.
                ButterKnife.bind(this, view);
            }
        }
    }

    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        /**
         * Banner items in arrival order; nothing clears this list, so each addAll adds to it.
         */
        private List<BannerBean.BannerItem> list = new ArrayList<>();


        @Override
        public int getItemCount() {
            return list.size();
        }

        public void addAll(List<BannerBean.BannerItem> items) {
            list.addAll(items);
            notifyDataSetChanged();
        }


        // Create new views (invoked by the Layout Manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Create a new view.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_challenge_interesting, viewGroup, false);

            return new ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the Layout Manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {
            // A banner cell shows the title, the summary and the icon image, loaded the same way
            // as the grid images.
            final BannerBean.BannerItem item = list.get(i);
            holder.tv_name.setText(item.title);
            holder.tv_count.setText(item.summary);
            Glide.with(act.getApplicationContext())
                    .load("http://images.example/picture/" + item.icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iv);

            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(act, ChallengeDetailActivity.class);
                    // Banner cells open the same detail screen, but with recomm_id as the id.
                    intent.putExtra("id", item.recomm_id + "");
                    startActivity(intent);
                }
            });
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.tv_count)
            TextView tv_count;
            @Bind(R.id.iv)
            ImageView iv;
            @Bind(R.id.rl)
            RelativeLayout rl;

            public ViewHolder(View view) {
                super(view);
                // Runs the holder's view binder, which fills the four fields from this cell's
                // view.
                ButterKnife.bind(this, view);
            }
        }
    }
}
