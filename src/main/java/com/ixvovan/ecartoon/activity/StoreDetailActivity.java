/*
 * Shows one store passed in the launching Intent: its pictures, scores, address and visit count, a
 * horizontal gallery of its courses, and a paged list of member reviews split over three tabs.
 * init fills the header from the Intent's StoreItem, then starts the course request and the first
 * review page of tab 0. Both answers arrive on the main thread through subscriptions held in one
 * CompositeSubscription, which onDestroy cancels. Reviews for each tab are cached in data1, data2
 * and data3, each with its own page number and end flag, while a single MyAdapter shows only the
 * selected tab. Taps on the address, the phone icon and the join button open a map fragment, the
 * dialer, or a confirm dialog that sends a join request.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.ixvovan.ecartoon.bean.CourseBean;
import com.ixvovan.ecartoon.bean.EvaluateBean;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.StoreBean;
import com.ixvovan.ecartoon.bean.TabEntity;
import com.ixvovan.ecartoon.customview.LoadingFooter;
import com.ixvovan.ecartoon.customview.MyScrollView;
import com.ixvovan.ecartoon.customview.StarView;
import com.ixvovan.ecartoon.fragment.MainFragment5;
import com.ixvovan.ecartoon.fragment.StoresMapFragment;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 门店详情
 */
public class StoreDetailActivity extends BaseActivity {

    /**
     * Tab titles, filled once from the first refresh answer that carries review counts; the field
     * is static, so the array outlives each activity instance.
     */
    private static String[] titles = new String[3];
    /**
     * Tab entries handed to tl; entries are added only while tl has no tabs yet.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @Bind(R.id.iv_top)
    ImageView ivTop;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.tv_come_count)
    TextView tvComeCount;
    @Bind(R.id.ratingbar)
    StarView ratingbar;
    @Bind(R.id.tv_pj)
    TextView tvPj;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.tv_service_count)
    TextView tvServiceCount;
    @Bind(R.id.rlv_service)
    RecyclerView rlvService;
    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Footer under the review list whose state doubles as the in-flight flag: Loading blocks
     * next-page calls and Idle allows them.
     */
    private LoadingFooter mLoadingFooter;
    @Bind(R.id.sv)
    MyScrollView sv;
    @Bind(R.id.btn_join)
    Button btn_join;
    private MyAdapter adapter;
    private GalleryAdapter galleryAdapter;
    /**
     * Store from the Intent extra "data"; init reads it first, and every later step reads its
     * fields.
     */
    private StoreBean.StoreItem detailInfo;

    /**
     * Next page to request for each tab, indexed 0 to 2 like tl's positions; a refresh resets it
     * to 1 and each non-empty answer adds one.
     */
    private int[] page = {1, 1, 1};
    /**
     * Per tab, true once an answer held fewer than 20 items or none; after that, next-page calls
     * stop without sending a request.
     */
    private boolean[] isFull = {false, false, false};
    /**
     * Cached reviews of tabs 0, 1 and 2 in server order; a tab switch copies a non-empty cache
     * into the adapter instead of asking the server again.
     */
    public List<EvaluateBean.EvaluateItem> data1 = new ArrayList<>();
    public List<EvaluateBean.EvaluateItem> data2 = new ArrayList<>();
    public List<EvaluateBean.EvaluateItem> data3 = new ArrayList<>();

    /**
     * Binding must come before init, because init writes to the bound views straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storedetail);
        ButterKnife.bind(this);
        init();
    }

    /** The requests of this screen, unsubscribed in onDestroy. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Cancelling every stored request stops its callbacks from touching this activity's views
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    /**
     * detailInfo is read first because every later step uses it, and mLoadingFooter and adapter
     * are created before loadData, which reads the footer state and fills the adapter.
     */
    private void init() {
        detailInfo = (StoreBean.StoreItem) getIntent().getSerializableExtra("data");
        setTitle(detailInfo.name);
        Glide.with(getApplicationContext()).load("http://www.app-server.example/picture/" + detailInfo.image).diskCacheStrategy(
                DiskCacheStrategy.ALL).into(image);
        Glide.with(getApplicationContext()).load("http://www.app-server.example/picture/" + detailInfo.image).diskCacheStrategy(
                DiskCacheStrategy.ALL).into(ivTop);
        tvPj.setText("设备" + MyUtils.get5Scroe(detailInfo.deviceScore) + "; 环境" + MyUtils.get5Scroe(detailInfo.evenScore)
                + "; 服务" + MyUtils.get5Scroe(detailInfo.serviceScore));
        // totalScore is divided by 20 for the star view: a totalScore of 90 gives a mark of 4.5.
        ratingbar.setMark(Float.parseFloat("" + detailInfo.totalScore) / 20);
        tvPosition.setText("地址：" + detailInfo.address);
        tvComeCount.setText(detailInfo.evaluateNum + "人来过");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvService.setLayoutManager(linearLayoutManager);
        galleryAdapter = new GalleryAdapter();
        rlvService.setAdapter(galleryAdapter);

        mLoadingFooter = new LoadingFooter(this);
        adapter = new MyAdapter();
        // The RecyclerView gets its own vertical manager; the second manager goes only to the
        // wrapper, which adds mLoadingFooter's view as a footer after the review rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter, layoutManager);
        adapterWrapper.setFooterView(mLoadingFooter.getView());
        // With nested scrolling off, the list moves with the outer MyScrollView, whose bottom
        // callback drives paging instead of the list's own scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapterWrapper);

        // Reaching the bottom of the outer scroll view asks for the next page of whichever tab is
        // selected; loadData drops the call while a load runs or when that tab is full.
        sv.setOnScrollListener(new MyScrollView.OnScrollToBottomListener() {
            @Override
            public void onBottom() {
                loadData(false, tl.getCurrentTab());
            }
        });

        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab with no cached reviews gets a fresh first page. A tab with a cache is
                // shown from it at once with no request, so those items are not reloaded.
                if(position==0){
                    if(data1.size()==0){
                        loadData(true,0);
                    }else{
                        adapter.clearAll();
                        adapter.addAll(data1);
                    }

                }else if(position==1){
                    if(data2.size()==0){
                        loadData(true,1);
                    }else{
                        adapter.clearAll();
                        adapter.addAll(data2);
                    }
                }else{
                    if(data3.size()==0){
                        loadData(true,2);
                    }else{
                        adapter.clearAll();
                        adapter.addAll(data3);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Both requests start together; the tab titles come from the review answer, see loadData.
        getService();
        loadData(true, 0);
    }

    /**
     * Also reached from the binder's debouncing listeners; the view id picks the action.
     */
    @OnClick({R.id.btn_join, R.id.iv_phone, R.id.tv_position})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join:
                // The join request is sent only after the user confirms the dialog.
                showNormalDialog("提示", "本功能仅供俱乐部有效会员使用，申请后将由俱乐部审核。是否申请？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        join();
                    }
                });
                break;
            case R.id.iv_phone:
                // With no phone number the tap does nothing; otherwise the dialer opens with the
                // number filled in but not called.
                if (!TextUtils.isEmpty(detailInfo.mobilephone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailInfo.mobilephone));
                    startActivity(intent);
                }

                break;
            case R.id.tv_position:
                // When latitude and longitude are both 0, the tap does nothing.
                if (detailInfo.latitude == 0 && detailInfo.longitude == 0) {

                } else {
                    // The map fragment is added over R.id.fl_all with this store as its only entry
                    // and put on the back stack, so Back removes it and returns to the details.
                    FragmentManager fm1 = getSupportFragmentManager();
                    FragmentTransaction ft1 = fm1.beginTransaction();
                    ft1.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                    StoresMapFragment smf = new StoresMapFragment();
                    List<StoreBean.StoreItem> list = new ArrayList<>();
                    list.add(detailInfo);
                    smf.setData(list);
                    ft1.add(R.id.fl_all, smf);
                    ft1.addToBackStack(null);
                    ft1.commit();
                }
                break;
        }
    }

    /**
     * Loads the store's courses for the gallery. Errors are ignored, and an unsuccessful or empty
     * answer leaves the gallery empty and the count text unchanged.
     */
    private void getService() {

        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("id",detailInfo.id);
        subscriptions.add(DataRetrofit.getService().findProduct45MemberCourse(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CourseBean data) {
                        if (data.success) {
                            List<CourseBean.CourseItem> list = data.course;
                            // Items are appended to whatever the gallery already holds;
                            // tvServiceCount shows this answer's size, so 4 courses give "4个项目".
                            if (list != null && list.size() > 0) {
                                galleryAdapter.addAll(list);
                                tvServiceCount.setText(list.size()+"个项目");
                            }

                        }
                    }
                }));
    }

    /**
     * Horizontal list of course cards; it only ever grows, through addAll.
     */
    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        private List<CourseBean.CourseItem> list = new ArrayList<>();

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void addAll(List<CourseBean.CourseItem> items) {
            list.addAll(items);
            notifyDataSetChanged();
        }


        @Override
        public StoreDetailActivity.GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_storedetail_service, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int i) {
            // Each card shows the course name and the picture Glide fetches from the picture base
            // URL plus the item's image name, cached on disk in all forms.
            final CourseBean.CourseItem item = list.get(i);
            holder.tv_name.setText(item.name);
            Glide.with(getApplicationContext()).load("http://www.app-server.example/picture/" + item.image).diskCacheStrategy(
                    DiskCacheStrategy.ALL).into(holder.iv);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.iv)
            ImageView iv;
            @Bind(R.id.tv_name)
            TextView tv_name;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Opens the photo viewer on urls at position, with a scale-up animation that starts from the
     * tapped view's centre at zero size.
     */
    private void gotoImage(ArrayList<String> urls, int position, View v) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("position", position);
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeScaleUpAnimation(v,
                        v.getWidth() / 2,
                        v.getHeight() / 2,
                        0, 0);
        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    /**
     * Shows the reviews of the selected tab only; loadData and the tab listener replace or extend
     * its list, while the per-tab caches live outside it.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<EvaluateBean.EvaluateItem> list = new ArrayList<>();

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void addAll(List<EvaluateBean.EvaluateItem> items) {
            list.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Calling clearAll and then addAll is how a tab switch swaps the shown reviews.
         */
        public void clearAll() {
            list.clear();
            notifyDataSetChanged();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_pj, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {

            final EvaluateBean.EvaluateItem item = list.get(i);
            holder.tv_name.setText(item.name);
            holder.tv_count.setText("健身" + item.signNum + "次");
            holder.tv_dsc.setText(item.eval_content);
            holder.tv_time.setText(item.evalTime);

            // Same scale as the header: a totality_score of 70 gives 3.5 stars.
            holder.ratingbar.setMark(Float.parseFloat("" + item.totality_score) / 20);
            // A failed avatar load shows R.drawable.image_no.
            Glide.with(getApplicationContext()).load("http://www.app-server.example/picture/" + item.image).diskCacheStrategy(
                    DiskCacheStrategy.ALL).error(R.drawable.image_no).into(holder.iv);

            // Tapping the avatar opens JianyouDetailActivity for another member, or adds
            // MainFragment5 over fl_all when the reviewer is the logged-in user. The listener is
            // replaced on each bind, so a recycled row never opens an earlier reviewer.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!MyApp.getInstance().getUserInfo().id.equals(item.member.id)){
                        // The member's evaluatecount is overwritten with this review's signNum
                        // before the member is passed on.
                        item.member.evaluatecount=item.signNum;
                        Intent intent = new Intent(StoreDetailActivity.this, JianyouDetailActivity.class);
                        intent.putExtra("data", item.member);
                        startActivity(intent);
                    }else{
                        FragmentManager fm1 = getSupportFragmentManager();
                        FragmentTransaction ft1 = fm1.beginTransaction();
                        MainFragment5 profileFragment = new MainFragment5();
                        ft1.add(R.id.fl_all, profileFragment);
                        ft1.addToBackStack(null);
                        ft1.commit();
                    }
                }
            });

            // When all three image names are empty the thumbnail row is hidden; otherwise the row
            // is shown and each of the three views gets a load.
            if (TextUtils.isEmpty(item.image1) && TextUtils.isEmpty(item.image2) && TextUtils.isEmpty(item.image3)) {
                holder.ll_image.setVisibility(View.GONE);
            } else {

                holder.ll_image.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load("http://www.app-server.example/picture/" + item.image1).diskCacheStrategy(
                        DiskCacheStrategy.ALL).into(holder.iv_1);
                Glide.with(getApplicationContext()).load("http://www.app-server.example/picture/" + item.image2).diskCacheStrategy(
                        DiskCacheStrategy.ALL).into(holder.iv_2);
                Glide.with(getApplicationContext()).load("http://www.app-server.example/picture/" + item.image3).diskCacheStrategy(
                        DiskCacheStrategy.ALL).into(holder.iv_3);


                // Only non-empty names go into the URL list, so its indices are compact: each view
                // passes its image's index in the list.
                final ArrayList<String> picturesurl = new ArrayList<>();
                if (!TextUtils.isEmpty(item.image1)) {
                    picturesurl.add("http://www.app-server.example/picture/" + item.image1);
                }
                if (!TextUtils.isEmpty(item.image2)) {
                    picturesurl.add("http://www.app-server.example/picture/" + item.image2);
                }
                if (!TextUtils.isEmpty(item.image3)) {
                    picturesurl.add("http://www.app-server.example/picture/" + item.image3);
                }

                // Listeners are set only for non-empty images; an empty one drops the listener a
                // recycled holder may keep from an earlier item.
                if (!TextUtils.isEmpty(item.image1)) {
                    holder.iv_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gotoImage(picturesurl, 0, view);
                        }
                    });
                } else {
                    holder.iv_1.setOnClickListener(null);
                }
                if (!TextUtils.isEmpty(item.image2)) {
                    holder.iv_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gotoImage(picturesurl, TextUtils.isEmpty(item.image1) ? 0 : 1, view);
                        }
                    });
                } else {
                    holder.iv_2.setOnClickListener(null);
                }

                if (!TextUtils.isEmpty(item.image3)) {
                    holder.iv_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When present, the third image is always the last URL: with only
                            // image1 and image3 set, the list has 2 entries and iv_3 opens index
                            // 1.
                            gotoImage(picturesurl, picturesurl.size() - 1, view);
                        }
                    });
                } else {
                    holder.iv_3.setOnClickListener(null);
                }


            }

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.ll)
            LinearLayout ll;
            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.tv_count)
            TextView tv_count;
            @Bind(R.id.tv_time)
            TextView tv_time;
            @Bind(R.id.tv_dsc)
            TextView tv_dsc;
            @Bind(R.id.ratingbar)
            StarView ratingbar;

            @Bind(R.id.iv)
            ImageView iv;
            @Bind(R.id.iv_1)
            ImageView iv_1;
            @Bind(R.id.iv_2)
            ImageView iv_2;
            @Bind(R.id.iv_3)
            ImageView iv_3;
            @Bind(R.id.ll_image)
            LinearLayout ll_image;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }




    }

    /**
     * A next-page call is ignored while the footer shows Loading. Every load sets Loading, but a
     * refresh (the first load of a tab) is never blocked, so a tab switch always loads.
     */
    private void loadData(final boolean isRefresh, final int type) {
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading && !isRefresh) {
            return;
        }

        // A refresh restarts the tab at page 1 and clears its end flag; a next-page call on a full
        // tab only resets the footer to Idle and sends nothing.
        if (isRefresh) {
            page[type] = 1;
            isFull[type] = false;
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        } else {
            if (isFull[type]) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                return;
            } else {
                mLoadingFooter.setState(LoadingFooter.State.Loading);
            }
        }

        final LoginBean userdata = MyApp.getInstance().getUserInfo();

        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", userdata.message);
        params.put("id", detailInfo.id);
        // The server's type is the tab index plus one, so tab 0 asks for type 1.
        params.put("type", "" + (type + 1));
        // This page size of 20 must match the full test below, where an answer with fewer than 20
        // items ends the tab.
        params.put("pageSize", "20");
        params.put("currentPage", "" + page[type]);

        subscriptions.add(DataRetrofit.getService().findMemberEvaluate(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EvaluateBean>() {
                    @Override
                    public void onCompleted() {
                        // Both onCompleted and onError return the footer to Idle, which unblocks
                        // the next page.
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }

                    @Override
                    public void onNext(EvaluateBean data) {
                        if (data.success) {

                            // The shared adapter shows the selected tab only: an answer for
                            // another tab just fills that tab's cache.
                            if (isRefresh) {//刷新
                                if (type == tl.getCurrentTab()) adapter.clearAll();

                                // Titles are built only once, while tl has no tabs and the answer
                                // carries counts. Each title puts its count in brackets on a
                                // second line, so each title view is switched to multi-line and
                                // centred.
                                if (tl.getTabCount() == 0 && data.evaluateNum != null) {
                                    titles[0] = "好评\n(" + data.evaluateNum.Aevaluate + ")";
                                    titles[1] = "中评\n(" + data.evaluateNum.Bevaluate + ")";
                                    titles[2] = "差评\n(" + data.evaluateNum.Cevaluate + ")";

                                    for (int i = 0; i < titles.length; i++) {
                                        mTabEntities.add(new TabEntity(titles[i], 0, 0));
                                    }
                                    tl.setTabData(mTabEntities);
                                    for(int i=0;i<3;i++){
                                        tl.getTitleView(i).setSingleLine(false);
                                        tl.getTitleView(i).setGravity(Gravity.CENTER);
                                    }

                                }

                                // The tab's cache is emptied only after a successful answer, so a
                                // failed refresh keeps the old reviews.
                                if (type == 0) {
                                    data1.clear();
                                } else if (type == 1) {
                                    data2.clear();
                                } else {
                                    data3.clear();
                                }
                            }

                            final List<EvaluateBean.EvaluateItem> items = data.memberEvaluate;
                            if (items != null && items.size() > 0) {
                                if (type == 0) {
                                    data1.addAll(items);
                                } else if (type == 1) {
                                    data2.addAll(items);
                                } else {
                                    data3.addAll(items);
                                }

                                // For example, 20 items leave the tab open and move page to 2,
                                // while 7 items mark it full, though page still advances.
                                isFull[type] = items.size() < 20;
                                if (type == tl.getCurrentTab()) adapter.addAll(items);
                                page[type]++;
                            } else {
                                // An empty or null list ends paging for this tab without changing
                                // page.
                                isFull[type] = true;
                            }
                        }
                    }
                }));


    }

    /**
     * Sends the join request for this store with the user's uuid. A progress dialog shows from
     * subscription until completion or error. Success shows a confirmation dialog, a failed answer
     * goes to handleErrorStatus with its code and message, and a thrown error goes to handleError.
     */
    private void join() {

        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("id", detailInfo.id);
        subscriptions.add(DataRetrofit.getService().request(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.success) {
                            showNormalDialogConfirm("提示", "您的申请已经发出，请等候俱乐部审核", null);
                        } else {
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                }));


    }

}
