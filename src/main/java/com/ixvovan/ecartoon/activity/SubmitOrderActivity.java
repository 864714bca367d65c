/*
 * Shows an order summary for one product and takes the buyer through payment. init fills the views
 * from intent extras and the logged-in user. The coupon and phone rows launch other screens whose
 * results come back through onActivityResult, and the three payment rows set type_pay. Submitting
 * requires a verified phone, then either creates an order (getOrder) or pays an existing one
 * (getOrderUnpay); a code 1 reply is kept in payData and handed to the WeChat, Alipay or UnionPay
 * SDK chosen by type_pay. The results return through onResume, mHandler and onActivityResult
 * respectively, and every success path calls clearActivity, finishes and opens BuySuccessActivity.
 */
package com.ixvovan.ecartoon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.PayData;
import com.ixvovan.ecartoon.bean.PayResult;
import com.ixvovan.ecartoon.bean.ProductInfo;
import com.ixvovan.ecartoon.bean.TicketList;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SubmitOrderActivity extends BaseActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_valid)
    TextView tvValid;
    @Bind(R.id.tv_phone_no)
    TextView tvPhoneNo;
    @Bind(R.id.tv_go_valid)
    TextView tvGoValid;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv_productName)
    TextView tvProductName;
    @Bind(R.id.tv_startDate)
    TextView tvStartDate;
    @Bind(R.id.tv_money1)
    TextView tvMoney1;
    @Bind(R.id.tv_coupons)
    TextView tvCoupons;
    @Bind(R.id.ll_coupons)
    LinearLayout llCoupons;
    @Bind(R.id.rb_wx)
    RadioButton rbWx;
    @Bind(R.id.ll_wx)
    LinearLayout llWx;
    @Bind(R.id.rb_ali)
    RadioButton rbAli;
    @Bind(R.id.ll_alipay)
    LinearLayout llAlipay;
    @Bind(R.id.rb_ums)
    RadioButton rbUms;
    @Bind(R.id.ll_ums)
    LinearLayout llUms;
    @Bind(R.id.tv_real_money)
    TextView tvRealMoney;
    @Bind(R.id.submitOrder)
    AutoButtonView submitOrder;
    private String shareTitle;
    private String shareContent;
    /**
     * Of the share extras, only sharePic is read later, as the URL of the product image.
     */
    private String sharePic;
    private String shareUrl;
    /**
     * productType is forwarded to the coupon picker, to both order requests and to
     * BuySuccessActivity.
     */
    private String productType;
    private ProductInfo productInfo;
    private PayData payData;
    /**
     * Taken from the intent; when true, submit pays an existing order with getOrderUnpay instead
     * of creating one with getOrder.
     */
    private boolean isOrder;
    /**
     * The selected payment channel: 0 is WeChat, 1 is Alipay and 2 is UnionPay. Requests send the
     * value plus one, so the default 0 goes out as payType 1.
     */
    private int type_pay = 0;
    /**
     * Tags the Alipay result message so that mHandler recognises it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Id of the coupon picked in CouponsActivity. It stays null until a coupon is chosen and is
     * sent only when non-empty.
     */
    private String ticketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitorder);
        // bind must follow setContentView, since every view is a required binding; init then uses
        // those fields directly.
        ButterKnife.bind(this);
        setTitle("提交订单");
        init();
    }

    private void init() {
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        // productInfo is dereferenced below without a check, so callers must always pass the data
        // extra.
        productInfo = (ProductInfo) getIntent().getSerializableExtra("data");
        productType = getIntent().getStringExtra("productType");

        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        sharePic = getIntent().getStringExtra("sharePic");
        shareUrl = getIntent().getStringExtra("shareUrl");

        LoginBean userdata = MyApp.getInstance().getUserInfo();
        tvName.setText(userdata.name);
        tvProductName.setText(productInfo.name);
        tvStartDate.setText("开始时间：" + productInfo.startTime);
        // Both the list price and the amount due start at the full cost. A chosen coupon later
        // changes only tvRealMoney.
        tvMoney1.setText(MyUtils.get2Xiaoshu(productInfo.cost));
        tvRealMoney.setText(MyUtils.get2Xiaoshu(productInfo.cost));
        Glide.with(getApplicationContext())
                .load(sharePic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);

        // A verified phone is masked to its first three characters plus everything from index 7,
        // for example 12345678901 becomes 123****8901.
        if (userdata.mobileValid == 1) {
            tvPhone.setText(userdata.mobilephone.substring(0, 3) + "****" + userdata.mobilephone.substring(7, userdata.mobilephone.length()));
        } else {
            // Unverified users see the prompt views instead, and the whole top row opens
            // SettingPhoneActivity under request code 2222.
            tvPhone.setVisibility(View.GONE);
            tvValid.setVisibility(View.GONE);
            tvPhoneNo.setVisibility(View.VISIBLE);
            tvGoValid.setVisibility(View.VISIBLE);
            llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SubmitOrderActivity.this, SettingPhoneActivity.class);
                    startActivityForResult(intent, 2222);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK or without data are ignored, so backing out of the coupon
        // picker keeps the previous coupon and price.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1111) {
                TicketList.TicketData ticketData= (TicketList.TicketData) data.getSerializableExtra("data");
                tvCoupons.setText(ticketData.price + "元" + ticketData.name);
                ticketId=ticketData.id;
                // The coupon's price arrives as a string and is parsed here. The discount is
                // always taken from the full cost, so a second pick replaces the first rather than
                // stacking. For example, cost 100 with a coupon of 20 gives 80, and cost 30 with
                // 50 gives -20, which is clamped to 0.
                double price = productInfo.cost - Double.parseDouble(ticketData.price);
                if (price < 0) {
                    price = 0;
                }
                tvRealMoney.setText(MyUtils.get2Xiaoshu(price));
            } else if (requestCode == 2222) {
                // After verification the row stops opening the phone screen, and the returned
                // number is masked the same way as in init.
                llTop.setOnClickListener(null);
                String phone = data.getStringExtra("phone");
                tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                tvPhone.setVisibility(View.VISIBLE);
                tvValid.setVisibility(View.VISIBLE);
                tvPhoneNo.setVisibility(View.GONE);
                tvGoValid.setVisibility(View.GONE);
            } else {
                // Any other request code is handled as a payment result carrying pay_result.
                // R_SUCCESS, R_FAIL and R_CANCEL are matched case-insensitively, and any other
                // value shows nothing.
                String result = data.getExtras().getString("pay_result");
                if (result.equalsIgnoreCase("R_SUCCESS")) {
                    showToast("支付成功！ ");
                    MyApp.getInstance().clearActivity();
                    finish();
                    Intent buyIntent = new Intent(this, BuySuccessActivity.class);
                    buyIntent.putExtra("productType", productType);
                    buyIntent.putExtra("name", productInfo.name);
                    startActivity(buyIntent);
                } else if (result.equalsIgnoreCase("R_FAIL")) {
                    showToast("支付失败！");
                } else if (result.equalsIgnoreCase("R_CANCEL")) {
                    showToast("你已取消了本次订单的支付！");
                }
            }
        }
    }

    @OnClick({R.id.ll_coupons, R.id.ll_wx, R.id.ll_alipay, R.id.ll_ums, R.id.submitOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_coupons:
                // Coupons are requested with isChoose and this order's type; the chosen coupon
                // comes back under request code 1111.
                Intent intent = new Intent(this, CouponsActivity.class);
                intent.putExtra("isChoose", true);
                intent.putExtra("orderType", productType);
                startActivityForResult(intent, 1111);
                break;
            case R.id.ll_wx:
                // Each payment row sets type_pay and checks only its own radio button, which keeps
                // the three choices exclusive by hand.
                type_pay = 0;
                rbAli.setChecked(false);
                rbUms.setChecked(false);
                rbWx.setChecked(true);
                break;
            case R.id.ll_alipay:
                type_pay = 1;
                rbAli.setChecked(true);
                rbUms.setChecked(false);
                rbWx.setChecked(false);
                break;
            case R.id.ll_ums:
                type_pay = 2;
                rbAli.setChecked(false);
                rbUms.setChecked(true);
                rbWx.setChecked(false);
                break;
            case R.id.submitOrder:
                // The check reads the user info stored in MyApp, not the views. Updating the
                // displayed phone after verification does not by itself allow payment.
                if (MyApp.getInstance().getUserInfo().mobileValid != 1) {
                    showNormalDialogConfirm("提示", "对不起，请先完成手机验证，来确保您的支付安全。", null);
                    return;
                }
                if (isOrder) {
                    getOrderUnpay();
                } else {
                    getOrder();
                }
                break;
        }
    }

    /**
     * Creates a new order for one unit at the product's cost. weight and ticketId are added only
     * when non-empty.
     */
    private void getOrder() {
        LoginBean userdata = MyApp.getInstance().getUserInfo();
        // LinkedHashMap keeps the keys in insertion order in the serialized JSON.
        Map<String, String> paramJ = new LinkedHashMap<>();
        paramJ.put("product", "" + productInfo.id);
        paramJ.put("quantity", "1");
        paramJ.put("unitPrice", "" + productInfo.cost);
        paramJ.put("startTime", productInfo.startTime);
        if (!TextUtils.isEmpty(productInfo.weight)) {
            paramJ.put("weight", productInfo.weight);
        }
        paramJ.put("productType", productType);
        // type_pay 0, 1 or 2 is sent as payType 1, 2 or 3.
        paramJ.put("payType", "" + (type_pay + 1));
        if (!TextUtils.isEmpty(ticketId)) {
            paramJ.put("ticketId", ticketId);
        }
        Gson gson = new GsonBuilder().create();
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", userdata.message);

        // The order is sent as a JSON array of order lines, so the single map is wrapped, e.g.
        // [{"product":"5","quantity":"1",...}].
        String json = "[" + gson.toJson(paramJ) + "]";
        params.put("jsons", json);
        // The request runs on the io scheduler with a progress dialog shown on subscribe. Both
        // onCompleted and onError remove the dialog.
        DataRetrofit.getService().saveProductType(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayData>() {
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
                    public void onNext(PayData bean) {
                        // Code 1 means the order needs payment. payData is stored before the pay
                        // method runs, because each pay method reads signData from it. Code 2 is
                        // treated as already paid and goes straight to success, and any other
                        // success code does nothing.
                        if (bean.success) {
                            if (bean.code == 1) {//保存订单成功
                                payData = bean;
                                if (type_pay == 0) {
                                    payWx();
                                } else if (type_pay == 1) {
                                    payAli();
                                } else {
                                    payUn();
                                }
                            } else if (bean.code == 2) {
                                Toast.makeText(SubmitOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                MyApp.getInstance().clearActivity();
                                finish();
                                Intent buyIntent = new Intent(SubmitOrderActivity.this, BuySuccessActivity.class);
                                buyIntent.putExtra("productType", productType);
                                buyIntent.putExtra("name", productInfo.name);
                                startActivity(buyIntent);
                            }
                        } else {
                            // Any failed reply passes the server's code and message to
                            // handleErrorStatus.
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }

    /**
     * Pays an existing order: it sends the order id from productInfo, the same payType and the
     * optional ticketId, then handles the reply the same way as getOrder.
     */
    private void getOrderUnpay() {
        LoginBean userdata = MyApp.getInstance().getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", userdata.message);

        params.put("id", productInfo.id);
        params.put("orderType", productType);
        params.put("payType", "" + (type_pay + 1));
        if (!TextUtils.isEmpty(ticketId)) {
            params.put("ticketId", ticketId);
        }
        DataRetrofit.getService().payMent(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayData>() {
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
                    public void onNext(PayData bean) {
                        if (bean.success) {
                            if (bean.code == 1) {
                                payData = bean;
                                if (type_pay == 0) {
                                    payWx();
                                } else if (type_pay == 1) {
                                    payAli();
                                } else {
                                    payUn();
                                }
                            } else if (bean.code == 2) {
                                Toast.makeText(SubmitOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                MyApp.getInstance().clearActivity();
                                finish();
                                Intent buyIntent = new Intent(SubmitOrderActivity.this, BuySuccessActivity.class);
                                buyIntent.putExtra("productType", productType);
                                buyIntent.putExtra("name", productInfo.name);
                                startActivity(buyIntent);
                            }
                        } else {
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }

    private void payAli() {
        // payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread. Its
        // result map is then posted to mHandler so it is handled on the main thread.
        final String payInfo = payData.signData.toString();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SubmitOrderActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payUn() {
        // signData is serialized and parsed again with Gson to read it as the typed SignData. Only
        // order.no is passed to UnionPay.
        PayData.SignData signData = new Gson().fromJson(new Gson().toJson(payData.signData), PayData.SignData.class);
        UPPayAssistEx.startPay(SubmitOrderActivity.this, null, null, signData.order.no, "00");
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; every other status shows the failure
                    // toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SubmitOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        MyApp.getInstance().clearActivity();
                        finish();
                        Intent buyIntent = new Intent(SubmitOrderActivity.this, BuySuccessActivity.class);
                        buyIntent.putExtra("productType", productType);
                        buyIntent.putExtra("name", productInfo.name);
                        startActivity(buyIntent);
                    } else {
                        Toast.makeText(SubmitOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Builds a PayReq from the fields in the server's signData, with packageValue fixed to
     * Sign=WXPay.
     */
    public void payWx() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        PayData.SignData signData = new Gson().fromJson(new Gson().toJson(payData.signData), PayData.SignData.class);
        req.appId = signData.appid;
        req.partnerId = signData.partner;
        req.prepayId = signData.prepay_id;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = signData.nonceStr;
        req.timeStamp = signData.timeStamp;
        req.sign = signData.sign;
        // Clears the stored WeChat response before sending, so onResume acts only on a response
        // recorded after this request.
        MyApp.getInstance().setResp(null);
        msgApi.sendReq(req);
    }

    @Override
    protected void onResume() {
        // onResume runs on every return to this screen. Closing the dialog first covers any left
        // open by a request.
        removeProgressDialog();
        BaseResp resp = MyApp.getInstance().getResp();
        // A non-null response is reset to null in both branches, so a later resume does not repeat
        // the toast or the navigation.
        if (resp != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                MyApp.getInstance().setResp(null);
                showToast("支付成功");
                MyApp.getInstance().clearActivity();
                finish();
                Intent buyIntent = new Intent(SubmitOrderActivity.this, BuySuccessActivity.class);
                buyIntent.putExtra("productType", productType);
                buyIntent.putExtra("name", productInfo.name);
                startActivity(buyIntent);
            } else {
                MyApp.getInstance().setResp(null);
                showToast("支付失败");
            }
        }
        super.onResume();
    }
}
