package com.ixvovan.ecartoon.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.CardOrderDetail;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 健身卡订单详情（只读），订单 id 来自 "id"。
 */
public class CardOrderDetailActivity extends BaseActivity {

    private TextView tvNo;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvDate;
    private TextView tvStore;
    private TextView tvCount;
    private TextView tvSign;
    private TextView tvContent;

    private LoadingViewLayout loadingView;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_order_detail);
        setTitle("订单详情");
        tvNo = (TextView) findViewById(R.id.tv_no);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvStore = (TextView) findViewById(R.id.tv_store);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvSign = (TextView) findViewById(R.id.tv_sign);
        tvContent = (TextView) findViewById(R.id.tv_content);

        loadingView = new LoadingViewLayout(this, findViewById(R.id.sv));
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });
        loadingView.showLoading();
        id = getIntent().getStringExtra("id");
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("id", id);
        DataRetrofit.getService().findCardOrderDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CardOrderDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(CardOrderDetail bean) {
                        if (bean.success && bean.oneCardOrderDetail != null) {
                            loadingView.showContentView();
                            initData(bean.oneCardOrderDetail);
                        } else {
                            loadingView.showError();
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }

    private void initData(CardOrderDetail.CardOrderItem detail) {
        tvNo.setText(detail.no);
        tvName.setText(detail.PROD_NAME);
        tvPrice.setText(detail.PROD_PRICE + "元");
        tvDate.setText(detail.orderStartTime + " 至 " + detail.END_DATE);
        tvStore.setText(detail.clubNum + "家");
        tvCount.setText(detail.count);
        tvSign.setText(detail.signNum + "次");
        if (!TextUtils.isEmpty(detail.PROD_CONTENT)) {
            tvContent.setText(Html.fromHtml(detail.PROD_CONTENT));
        }
    }
}
