/*
 * Fetches the logged-in user's list of actions and shows them in a two-column grid, where tapping
 * a cell toggles that item in the public listCheck selection. onCreateView builds the view once,
 * and initView sets up three things around swipeLayout: a loading, error and empty layout,
 * pull-to-refresh, and an error-button retry. initView then starts the first load. loadData sends
 * the user's uuid; a successful response replaces the adapter's items and clears listCheck, while
 * a failed response or network error shows the error state.
 */
package com.ixvovan.ecartoon.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.ixvovan.ecartoon.bean.FindAction;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;
import com.ixvovan.ecartoon.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlanWyFragment3 extends BaseFragment {


    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Reaches the RecyclerView only through an ExRcvAdapterWrapper. Data changes go through this
     * inner adapter's methods.
     */
    LvAdapter adapter;

    // 下拉刷新
    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;

    /**
     * Built around swipeLayout to switch among loading, content, empty and error views. It is
     * created in initView, so it exists only after the first onCreateView.
     */
    private LoadingViewLayout loadingView;
    /** The request in flight, unsubscribed in onDestroy. */
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and runs initView only on the first call.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_plan_wy3, null);
            ButterKnife.bind(this, mView);
            initView();
        }
        // Runs on every call, including the first, where it repeats the bind above against the
        // same cached mView.
        ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void initView() {
        loadingView = new LoadingViewLayout(act, swipeLayout);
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
                loadData();
            }
        });
        // The RecyclerView lays out with this two-column manager. The separate instance created
        // below is only handed to ExRcvAdapterWrapper.
        mRecyclerView.setLayoutManager(new GridLayoutManager(act,2));
        adapter = new LvAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(act,2);

        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter, layoutManager);
        mRecyclerView.setAdapter(adapterWrapper);


        // The loading view is shown only before this first request; a pull-to-refresh calls
        // loadData directly without it.
        loadingView.showLoading();
        loadData();
    }


    /**
     * Items the user has ticked, public so other classes can read it. Membership uses
     * List.contains and remove, which compare with equals. It is cleared on every successful load,
     * so a refresh drops the selection.
     */
    public List<FindAction.FindActionItem> listCheck = new ArrayList<FindAction.FindActionItem>();

    /**
     * 进行网络请求
     */
    private void loadData() {
        LoginBean userdata = MyApp.getInstance().getUserInfo();

        HashMap<String, String> params = new HashMap<>();
        // The user's message field is sent as the uuid parameter. getUserInfo must return a user
        // here, since it is dereferenced without a check.
        params.put("uuid", userdata.message);
        // The request runs on the io scheduler and callbacks arrive on the main thread, where
        // onNext updates the views.
        subscription = DataRetrofit.getService().findAction(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FindAction>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 停止刷新动画
                        swipeLayout.setRefreshing(false);

                        loadingView.showError();
                    }

                    @Override
                    public void onNext(FindAction bean) {
                        // A response with success false shows the error view but keeps the
                        // previous items and selection, because clearing happens only on success.
                        if(bean.success) {
                            adapter.clearAll();
                            listCheck.clear();
                            List<FindAction.FindActionItem> data = bean.items;
                            // A null or empty list shows the empty state, with the grid already
                            // cleared above.
                            if (data != null && data.size() > 0) {
                                loadingView.showContentView();
                                adapter.addAll(data);
                            } else {
                                loadingView.showEmptyNoImage();
                            }
                        }
                        else
                        {
                            loadingView.showError();
                        }
                    }
                });


    }


    class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {

        private List<FindAction.FindActionItem> list = new ArrayList<>();

        /**
         * Both params are shared by every holder, so a margin set on leftColumnParams applies to every even
         * row that uses it.
         */
        LinearLayout.LayoutParams leftColumnParams;
        LinearLayout.LayoutParams rightColumnParams;

        public LvAdapter()
        {
            // Both sets of params give the divider lines a height of 1 pixel. The left-column
            // params also gain a 12dp left margin in onBindViewHolder.
            leftColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            rightColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        }

        public void add(FindAction.FindActionItem item) {
            list.add(item);
        }

        /**
         * Appends rather than replaces. loadData calls clearAll first, so the grid holds only the
         * latest response.
         */
        public void addAll(List<FindAction.FindActionItem> list) {
            this.list.addAll(list);

            notifyDataSetChanged();
        }

        public void clearAll() {
            list.clear();

            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_plan_youyang,viewGroup,false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final FindAction.FindActionItem item = list.get(position);
            // The image URL is a fixed host path followed by item.image. Glide caches it on disk
            // with DiskCacheStrategy.ALL.
            Glide.with(PlanWyFragment3.this.getActivity()).load("http://www.app-host.example/picture/" + item.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
            holder.tv_name.setText(item.name);

            // The checkbox is set from listCheck on every bind because holders are reused across
            // positions.
            if(listCheck.contains(item))
            {
                holder.cb.setChecked(true);
            }
            else
            {
                holder.cb.setChecked(false);
            }

            // Even positions are the left column of the two-column grid: position 4 shows line_1
            // and indents line_2, while position 5 hides line_1 and uses the unindented params.
            if(position%2==0)
            {
                holder.line_1.setVisibility(View.VISIBLE);

                leftColumnParams.setMargins( MyUtils.dip2px(act, 12),0,0,0);
                holder.line_2.setLayoutParams(leftColumnParams);
            }
            else
            {
                holder.line_1.setVisibility(View.GONE);
                holder.line_2.setLayoutParams(rightColumnParams);
            }


            // Tapping the cell toggles the item in listCheck and redraws the whole list, and each
            // bind then reapplies the checkbox state from it.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listCheck.contains(item))
                    {
                        listCheck.remove(item);
                        notifyDataSetChanged();
                    }
                    else
                    {
                        listCheck.add(item);
                        notifyDataSetChanged();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Its fields are filled by the generated binder while the constructor runs.
         */
        class ViewHolder extends RecyclerView.ViewHolder {


            @Bind(R.id.image)
            ImageView image;
            @Bind(R.id.cb)
            CheckBox cb;
            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.ll)
            LinearLayout ll;
            @Bind(R.id.line_1)
            View line_1;
            @Bind(R.id.line_2)
            View line_2;


            public ViewHolder(View view) {
                super(view);

                ButterKnife.bind(this, view);
            }


        }
    }


}
