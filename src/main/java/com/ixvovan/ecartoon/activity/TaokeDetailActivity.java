/*
 * Shows one course's details, fetched by the id passed in the starting Intent, and offers sharing,
 * booking, a map of the venue and a dialer for its phone number. onCreate sets up the loading
 * view, reads the extras and calls getData. When getData succeeds it stores detailInfo and fills
 * the views in initData. The click handler and the share menu item both read detailInfo, so they
 * depend on an earlier load having succeeded. The activity registers itself with MyApp in
 * onCreate, removes itself in onDestroy, and forwards activity results to UMShareAPI for the share
 * dialog.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.ixvovan.ecartoon.bean.ProductInfo;
import com.ixvovan.ecartoon.bean.StoreBean;
import com.ixvovan.ecartoon.bean.TaokeDetailBean;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.fragment.StoresMapFragment;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.ixvovan.ecartoon.utils.ShareUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaokeDetailActivity extends BaseActivity {


    @Bind(R.id.iv_top)
    ImageView ivTop;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_clubName)
    TextView tvClubName;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_left_count)
    TextView tvLeftCount;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_attention)
    TextView tvAttention;
    @Bind(R.id.btn)
    AutoButtonView btn;
    @Bind(R.id.ll_all)
    LinearLayout ll_all;


    private LoadingViewLayout loadingView;


    /**
     * Course id taken from the "id" extra. It is sent with every detail request and added to the
     * end of the share link.
     */
    private String id;
    private TaokeDetailBean.TaokeDetail detailInfo;//课程详情

    /**
     * Set from the "isFromOrder" extra, which defaults to false. When it is true, onCreate hides
     * the booking button.
     */
    private boolean isFromOrder = false;//是否是从订单详情进入


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taokedetail);
        MyApp.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setTitle("淘课详情");
        // Must run after ButterKnife.bind, because ll_all is null until then. The error button
        // retries by showing the loading state and calling getData.
        loadingView = new LoadingViewLayout(this, ll_all);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });
        loadingView.showLoading();

        id = getIntent().getStringExtra("id");
        isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
        // This is the only place btn's visibility changes, so a screen opened from an order never
        // offers booking.
        if (isFromOrder) {
            btn.setVisibility(View.GONE);
        }
        getData();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_1:
                // Reads detailInfo, which stays null until the first successful load, so the share
                // item does nothing before then.
                if (detailInfo != null) {
                    // The link carries the id from the intent. The description uses
                    // detailInfo.name and formats the time range the same way tvTime does in
                    // initData.
                    ShareUtils.showShareDialog(this, "http://www.fitapp.example/mshare45!courseShare.asp?id=" + this.id,
                            "生活多美好，运动乐无穷！这么便宜的健身课，快来体验吧！",
                            "http://www.fitapp.example/picture/" + detailInfo.image,
                            "课程名称：" + detailInfo.name + "；上课地点：" + detailInfo.clubName + "；课程时间：" + detailInfo.planDate + " " + detailInfo.startTime + "-" + detailInfo.endTime + "，只要" + detailInfo.hour_price + "元哦！");
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the sharing library so that a share started from the menu can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("id", id);

        DataRetrofit.getService().findCourseDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaokeDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // handleError and handleErrorStatus are inherited. Each failure path also
                        // switches to the error state, whose button calls getData again.
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(TaokeDetailBean bean) {
                        if (bean.success) {
                            loadingView.showContentView();
                            // detailInfo is assigned only here, so it keeps the last successful
                            // result, and a later failed retry leaves it unchanged.
                            detailInfo = bean.courseDetail;
                            initData();
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }

    //设置数据
    private void initData() {
        // Both image views load the same picture. The application context ties the requests to the
        // app instead of this activity, and DiskCacheStrategy.ALL keeps both the downloaded and
        // the resized data on disk.
        Glide.with(getApplicationContext())
                .load("http://www.fitapp.example/picture/" + detailInfo.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
        Glide.with(getApplicationContext())
                .load("http://www.fitapp.example/picture/" + detailInfo.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivTop);
        tvPosition.setText(detailInfo.address);
        tvName.setText(detailInfo.courseName);
        tvClubName.setText(detailInfo.clubName);
        tvLeftCount.setText(detailInfo.surplusNum + "人");
        // A memo is added as a third point after the fixed tip text. For example, the memo "Bring
        // a towel" gives the tip followed by a new line reading "3.Bring a towel".
        if(!TextUtils.isEmpty(detailInfo.memo)) {
            tvAttention.setText(getString(R.string.tip_taoke)+"\n3."+ detailInfo.memo);
        }else {
            tvAttention.setText(getString(R.string.tip_taoke));
        }
        // A null or empty price shows "0.00". Otherwise the text must parse as a double, and text
        // such as "abc" would throw NumberFormatException.
        if (TextUtils.isEmpty(detailInfo.hour_price)) {
            tvPrice.setText("0.00");
        } else {
            tvPrice.setText(MyUtils.get2Xiaoshu(Double.parseDouble(detailInfo.hour_price)));

        }
        // Shows planDate, a space, then startTime-endTime. For example, start "9:00" and end
        // "10:30" end the text with " 9:00-10:30".
        tvTime.setText(detailInfo.planDate + " " + detailInfo.startTime + "-" + detailInfo.endTime);

    }

    @OnClick({R.id.btn, R.id.tv_position, R.id.iv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                //提交到SubmitOrdereActivity
                ProductInfo productInfo = new ProductInfo();
                // Adding "" turns the id into a String.
                productInfo.id =  detailInfo.id + "";
                productInfo.name = detailInfo.name;
                // ProductInfo.startTime receives the plan date, not the course's startTime.
                productInfo.startTime = detailInfo.planDate;
                // Uses the same rule as the price shown in initData: an empty price counts as
                // zero.
                if(!TextUtils.isEmpty( detailInfo.hour_price)) {
                    productInfo.cost = Double.parseDouble(detailInfo.hour_price);
                }else {
                    productInfo.cost = 0d;
                }
                Intent submitIntent = new Intent(this, SubmitOrderActivity.class);
                submitIntent.putExtra("data", productInfo);
                submitIntent.putExtra("productType", "5");//课程类型为5
                submitIntent.putExtra("shareTitle","【乐动健身】陈默健身专家系统为您私人定制健身计划");
                submitIntent.putExtra("sharePic","http://www.fitapp.example/picture/" + detailInfo.image);
                submitIntent.putExtra("shareContent","我正在使用陈默健身专家系统为我定制的健身计划，邀请你来和我一起来运动吧！");

                startActivity(submitIntent);
                break;
            case R.id.tv_position:
                // Two coordinates that are both exactly zero mean no location, so the tap does
                // nothing. A venue with only one zero coordinate still opens the map.
                if (detailInfo.last_lat == 0 && detailInfo.last_lng == 0){
                    return;
                }
                // StoreItem is created through a StoreBean instance, as Java requires for an inner
                // class that is not static.
                StoreBean.StoreItem data = new StoreBean().new StoreItem();
                data.longitude = detailInfo.last_lng;
                data.latitude = detailInfo.last_lat;
                data.name = detailInfo.clubName;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                StoresMapFragment smf = new StoresMapFragment();
                List<StoreBean.StoreItem> list = new ArrayList<>();
                list.add(data);
                smf.setData(list);
                // The map fragment is added on top of the fl_all container instead of replacing
                // it. addToBackStack lets Back remove the map and return to the details.
                fragmentTransaction.add(R.id.fl_all, smf);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case R.id.iv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, and the user places
                // the call. Nothing happens when there is no number.
                if(!TextUtils.isEmpty(detailInfo.mobilephone)) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailInfo.mobilephone));
                    startActivity(dialIntent);
                }
                break;
        }
    }
}
