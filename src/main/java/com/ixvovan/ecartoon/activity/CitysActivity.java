/*
 * Shows the list of cities fetched from the server, grouped under first-letter headers, and
 * returns the tapped city name to the caller. init builds the loading overlay, pull-to-refresh and
 * adapter, then calls loadData. loadData requests the list on an IO thread and handles the
 * response on the main thread. There each item gets a sort letter from sortLetter, and the list is
 * sorted with the pinyin comparator before LvAdapter receives it. LvAdapter puts a header above
 * the first item of each letter and finishes the activity with a result when a name is tapped.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ixvovan.ecartoon.adapter.ExRcvAdapterWrapper;
import com.ixvovan.ecartoon.bean.ChangeCity;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.customview.SwipeRefreshMoreLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jetbrick.pinyin.ChinesePinyin;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CitysActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.swipeRl)
    SwipeRefreshMoreLayout swipeLayout;

    /**
     * Overlay over swipeLayout that switches between the loading, error, empty and content states.
     */
    private LoadingViewLayout loadingView;
    /**
     * Orders cities once sortLetter has set each item's sort letter.
     */
    private ChangeCity.FriendInfoComparator pinyinComparator;


    private LvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citys);
        ButterKnife.bind(this);
        setTitle("开通城市");

        init();
    }

    /** The request in flight, unsubscribed in onDestroy. */
    private Subscription subscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps onNext and onError from touching the views of a destroyed activity;
        // the null check covers the case where loadData never ran.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void init(){
        loadingView = new LoadingViewLayout(this, swipeLayout);
        // Retry from the error state shows the loader again and repeats the whole request.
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
                // Pull-to-refresh reloads the whole list; the spinner is stopped in onCompleted or
                // onError.
                loadData();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new LvAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The RecyclerView is given ExRcvAdapterWrapper, not LvAdapter itself, so LvAdapter
        // reaches the list only through the wrapper.
        ExRcvAdapterWrapper adapterWrapper = new ExRcvAdapterWrapper(adapter,layoutManager);

        mRecyclerView.setAdapter(adapterWrapper);

        loadingView.showLoading();

        // FriendInfoComparator is an inner class of ChangeCity, so a ChangeCity instance is needed
        // to create it.
        pinyinComparator = new ChangeCity().new FriendInfoComparator();

        // Shows the city currently stored in MyApp above the list.
        tv_city.setText(MyApp.getInstance().getCity());
        loadData();
    }


    private void loadData() {
        LoginBean userdata = MyApp.getInstance().getUserInfo();

        HashMap<String,String> params = new HashMap<>();
        // The request carries a single parameter, uuid, taken from the stored login's message
        // field.
        params.put("uuid",userdata.message);

        // subscribeOn runs the call on an IO thread and observeOn delivers the callbacks on the
        // main thread, which the view updates below require. Each call replaces the stored
        // subscription.
        subscription = DataRetrofit.getService().changeCity(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChangeCity>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(ChangeCity data) {
                        // A response with success false is shown like a network error. The adapter
                        // is cleared only on success, so a failed refresh keeps the old rows.
                        if(data.success){
                            adapter.clearAll();
                            List<ChangeCity.CityItem> cities = data.items;
                            // Null or empty items show the empty state and leave the just-cleared
                            // adapter empty.
                            if(null==cities||cities.size()<=0){
                                loadingView.showEmptyNoImage();
                            }else{
                                loadingView.showContentView();
                                //先排序
                                for (ChangeCity.CityItem city:cities){
                                    // Sort letters must be set before sorting and binding, since
                                    // both the comparator and the section headers read them.
                                    sortLetter(city);
                                }
                                Collections.sort(cities,pinyinComparator);
                                adapter.addAll(cities);
                            }
                        }else{
                            loadingView.showError();
                        }
                    }
                });
    }

    /**
     * Sets the item's sort letter to the upper-cased first character of the pinyin of its trimmed
     * name. Example: a name whose first pinyin starts with "s" gets "S". An empty name, an empty
     * pinyin or a first character outside A-Z gets "#".
     */
    private void sortLetter(ChangeCity.CityItem city) {
        String letter = "";
        String firstPinyin = "";
        if (!TextUtils.isEmpty(city.cityname)){
            firstPinyin = ChinesePinyin.getInstance().getFirstPinyin(city.cityname.trim());
        }
        if(!TextUtils.isEmpty(firstPinyin)){
            letter = firstPinyin.substring(0,1).toUpperCase();
        }

        //正则表达式，判断首字母是否是英文字母
        if (letter.matches("[A-Z]")) {
            city.setSortLetters(letter);
        } else {
            city.setSortLetters("#");
        }
    }




    /**
     * Holds the city list in the order loadData sorted it, so equal sort letters sit together and
     * each letter gets one header.
     */
    class LvAdapter extends RecyclerView.Adapter<LvAdapter.ViewHolder> {

        private List<ChangeCity.CityItem> list = new ArrayList<>();

        /**
         * Appends rather than replaces; loadData calls clearAll first, so a refresh does not
         * duplicate rows.
         */
        public void addAll(List<ChangeCity.CityItem> list){
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void clearAll(){
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_city, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ChangeCity.CityItem item = list.get(position);
            int section = getSectionForPosition(position);
            // A row shows the letter header only when it is the first row with that letter.
            // Example: letters [A, A, B] show headers at positions 0 and 2 only. The else branch
            // must hide the header, because a recycled holder may still show one.
            if (position == getPositionForSection(section)){
                holder.tv_catalog.setText(item.getSortLetters());
                holder.ll_catalog.setVisibility(View.VISIBLE);
            }else{
                holder.ll_catalog.setVisibility(View.GONE);
            }
            holder.tv_city.setText(item.cityname);

            // Tapping the name returns it as the city extra with RESULT_OK and closes the screen.
            holder.tv_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("city",item.cityname);
                    setResult(RESULT_OK,data);
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * 根据列表的当前位置获取分类的首字母的char ascii值
         */
        public int getSectionForPosition(int position) {
            // The char widens to its int code, e.g. 65 for "A" or 35 for "#", which
            // getPositionForSection compares against.
            return list.get(position).getSortLetters().charAt(0);
        }

        /**
         * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
         */
        public int getPositionForSection(int sectionIndex) {
            // Linear scan from the top, so the first match is the earliest row with that letter.
            // For a section taken from a row in the list, that row or an earlier one always
            // matches; -1 is returned only when nothing matches.
            for (int i = 0; i < list.size(); i++) {
                String sortStr = list.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }

            return -1;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tv_city)
            TextView tv_city;
            @Bind(R.id.tv_catalog)
            TextView tv_catalog;
            @Bind(R.id.ll_catalog)
            LinearLayout ll_catalog;

            public ViewHolder(View view) {
                super(view);
                // Binding in the constructor means each holder looks up its views once, when it is
                // created, not on every bind.
                ButterKnife.bind(this,view);
            }
        }

    }



}
