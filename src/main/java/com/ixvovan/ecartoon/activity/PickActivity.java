/*
 * Loads the user's bound payout account from the server behind a loading overlay. It then shows
 * either that account or buttons that open the bind screens, and reloads after those screens
 * return RESULT_OK. A phone row shows the user's masked number, or offers a verification screen
 * whose result switches the row to the masked form. Requesting an SMS code starts a 120-second
 * countdown on the code button, driven by a background thread that posts to a main-thread Handler
 * through the shared volatile remainTime. Submitting checks the phone, code and amount, posts the
 * code and amount, and after a confirmation dialog finishes with RESULT_OK.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.ixvovan.ecartoon.bean.LoginBean;
import com.ixvovan.ecartoon.bean.PickAccountBean;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.customview.LoadingViewLayout;
import com.ixvovan.ecartoon.utils.MyUtils;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PickActivity extends BaseActivity {


    @Bind(R.id.tv_bind_ali)
    TextView tvBindAli;
    @Bind(R.id.tv_bind_un)
    TextView tvBindUn;
    @Bind(R.id.ll_bind)
    LinearLayout llBind;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv_bind_name)
    TextView tvBindName;
    @Bind(R.id.tv_bind_dsc)
    TextView tvBindDsc;
    @Bind(R.id.ll_haveBind)
    LinearLayout llHaveBind;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.btn_all)
    AutoButtonView btnAll;
    @Bind(R.id.tv_money_all)
    TextView tvMoneyAll;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_valid)
    TextView tvValid;
    @Bind(R.id.tv_phone_no)
    TextView tvPhoneNo;
    @Bind(R.id.tv_go_valid)
    TextView tvGoValid;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_code)
    AutoButtonView btn_code;
    @Bind(R.id.btn)
    AutoButtonView btn;
    @Bind(R.id.ll_all)
    LinearLayout llAll;
    /**
     * Taken from MyApp in init; getCode and pick read mobilephone from it to decide whether a
     * phone is verified.
     */
    private LoginBean userdata;
    /**
     * The amount passed in the intent extra "money"; 0 when absent, which makes the fill-all
     * button do nothing.
     */
    private double money;
    /**
     * Null means no account is bound; initData chooses which panel to show from this.
     */
    private PickAccountBean.PickAccount pickAccount;
    /**
     * Wraps llAll so loading, error and content states can be switched over the whole screen.
     */
    private LoadingViewLayout loadingView;
    /** Written on the main thread and read by the countdown thread. */
    private volatile int remainTime;

    /**
     * ButterKnife.bind must come before the loading layout is built, because that layout is given
     * llAll, which is only set by binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick);
        ButterKnife.bind(this);
        setTitle("提现");

        // The error button retries the account query, showing the loading state again before it.
        loadingView = new LoadingViewLayout(PickActivity.this, llAll);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                getData();
            }
        });
        // The query is asynchronous and its result is delivered on the main thread, so its
        // callbacks run only after onCreate, including init, has finished.
        loadingView.showLoading();
        getData();

        init();


    }

    private void init() {
        SpannableString ss = new SpannableString("请输入您的提现金额");
        // The span covers the whole hint, so only the hint drops to 13 dp while typed text keeps
        // et's own size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);//true表示dp,false表示px
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(new SpannedString(ss));
        userdata = MyApp.getInstance().getUserInfo();
        // A verified number is shown as its first three and last four digits around "****", e.g.
        // 13812345678 becomes 138****5678.
        if (userdata.mobileValid == 1) {
            tvPhone.setText(userdata.mobilephone.substring(0, 3) + "****" + userdata.mobilephone.substring(7, userdata.mobilephone.length()));
        } else {
            tvPhone.setVisibility(View.GONE);
            tvValid.setVisibility(View.GONE);
            tvPhoneNo.setVisibility(View.VISIBLE);
            tvGoValid.setVisibility(View.VISIBLE);
            // This click listener is set only for an unverified user; request code 2222 routes the
            // result back to onActivityResult.
            llPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PickActivity.this, SettingPhoneActivity.class);
                    startActivityForResult(intent, 2222);
                }
            });
        }
        money = getIntent().getDoubleExtra("money", 0);
        // The double is concatenated directly, so 100 shows as "100.0" and 12.5 as "12.5".
        tvMoneyAll.setText("可提现金额 ￥" + money);
    }

    /**
     * Only results that are RESULT_OK and carry data are handled; cancelled screens leave the page
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 2222) {
                // Removing the listener stops the now-verified row from opening the verification
                // screen again.
                llPhone.setOnClickListener(null);
                String phone = data.getStringExtra("phone");
                // The returned phone is masked the same way as in init.
                tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                tvPhone.setVisibility(View.VISIBLE);
                tvValid.setVisibility(View.VISIBLE);
                tvPhoneNo.setVisibility(View.GONE);
                tvGoValid.setVisibility(View.GONE);
            } else if (requestCode == 1000 || requestCode == 1001) {
                // Both bind screens lead to a fresh account query; it runs without first showing
                // the loading overlay.
                getData();
            }
        }

    }

    /**
     * The single click handler for all five bound buttons, dispatched on view id.
     */
    @OnClick({R.id.tv_bind_ali, R.id.tv_bind_un, R.id.btn_code, R.id.btn, R.id.btn_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_ali:
                Intent intent = new Intent(PickActivity.this, BindAliActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.tv_bind_un:
                Intent intent1 = new Intent(PickActivity.this, BindUnActivity.class);
                startActivityForResult(intent1, 1001);
                break;
            case R.id.btn_code:
                getCode();
                break;
            case R.id.btn:
                pick();
                break;
            case R.id.btn_all:
                // With money at 0 or below the amount field is left unchanged; otherwise it is
                // filled with the full amount, e.g. "100.0".
                if (money > 0) {
                    et.setText(money+"");
                }

                break;
        }
    }

    /**
     * Queries the payout account for the current user, identified by the message field of the
     * stored user info.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        DataRetrofit.getService()
                .queryPickAccount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PickAccountBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure leaves the error view showing, whose button retries
                        // the query.
                        handleError(e);
                        loadingView.showError();
                    }

                    @Override
                    public void onNext(PickAccountBean bean) {
                        // On success the content is revealed before initData fills it; a null
                        // pickAccount in a successful reply still counts as no account bound.
                        if (bean.success) {
                            loadingView.showContentView();
                            pickAccount = bean.pickAccount;
                            initData();
                        } else {
                            // A server-side failure also shows the error view, with the reply's
                            // code and message handed to handleErrorStatus.
                            loadingView.showError();
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }

    /**
     * Shows exactly one of two panels: the bound-account panel when pickAccount is set, the
     * bind-options panel otherwise.
     */
    private void initData() {
        if (pickAccount != null) {
            llHaveBind.setVisibility(View.VISIBLE);
            llBind.setVisibility(View.GONE);
            tvBindName.setText(pickAccount.bankName);
            // The comparison is against a fixed bankName literal; only that value gets the masked
            // account and its own icon.
            if ("支付宝".equals(pickAccount.bankName)) {
                // Alipay accounts get the same 3 + "****" + tail masking as phone numbers; a
                // shorter account keeps its first three characters only.
                tvBindDsc.setText(pickAccount.account.substring(0, Math.min(3, pickAccount.account.length())) + "****" + pickAccount.account.substring(Math.min(7, pickAccount.account.length())));
                iv.setImageResource(R.drawable.icon_alipay);
            } else {
                // Any other bankName is shown through MyUtils.getUniName, built from the holder
                // name and the account.
                tvBindDsc.setText(MyUtils.getUniName(pickAccount.name, pickAccount.account));
                iv.setImageResource(R.drawable.icon_unionpay);
            }

        } else {
            llHaveBind.setVisibility(View.GONE);
            llBind.setVisibility(View.VISIBLE);
        }
    }

    private void getCode() {
        // Uses the userdata taken in init: the shared user object, which SettingPhoneActivity
        // updates in place, so a phone verified there passes this check.
        if (TextUtils.isEmpty(userdata.mobilephone)) {
            showToast("请先验证手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("mobile", userdata.mobilephone);
        params.put("flag", "1");
        params.put("type", "1");
        DataRetrofit.getService()
                .getCode(params)
                .subscribeOn(Schedulers.io())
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
                        // Either onCompleted or onError ends the stream, so removing the dialog in
                        // both closes it on every outcome.
                        removeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean data) {
                        if (data.success) {
                            showToast("请求发送成功，请稍后");
                            // The button stays disabled until the handler receives the message
                            // carrying 0.
                            btn_code.setEnabled(false);
                            // The countdown starts at 120, one message per second, so the button
                            // re-enables about two minutes later.
                            remainTime = 120;
                            // countdown on the resend button, one tick per second
                            final Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    // msg.what carries the remaining seconds at send time: 120
                                    // shows the resend_code text formatted with 120, and 0
                                    // restores the button.
                                    if (msg.what > 0) {
                                        btn_code.setText(String.format(getResources().getString(R.string.resend_code), msg.what));
                                    } else {
                                        btn_code.setEnabled(true);
                                        btn_code.setText("获取验证码");
                                    }
                                    // The count drops after every handled message, so after the
                                    // message carrying 0 it becomes -1 and the loop's check fails.
                                    remainTime--;
                                }
                            };
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Busy loop on a plain thread that sends one message per
                                    // second. The counter is only decremented on the main thread
                                    // in handleMessage, so the loop ends only after the handler
                                    // has consumed the message carrying 0, or once onDestroy
                                    // ends it.
                                    while (remainTime >= 0) {
                                        try {
                                            handler.sendEmptyMessage(remainTime);
                                            Thread.sleep(1000);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();
                        } else {
                            handleErrorStatus(data.code, data.message);
                        }
                    }
                });
    }

    /**
     * Checks run in order: verified phone, code present, amount present, amount not zero; the
     * first failure shows its toast and nothing is sent.
     */
    private void pick() {
        if (TextUtils.isEmpty(userdata.mobilephone)) {
            showToast("请先验证手机号");
            return;
        }
        String pickMoney = et.getText().toString();
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        } else if (TextUtils.isEmpty(pickMoney)) {
            showToast("请输入提现金额");
            return;
        } else if (".".equals(pickMoney) || Double.parseDouble(pickMoney)==0) {
            showToast("提现金额不能为0");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("code", code);
        // The amount is sent as the typed string, not the parsed number, so "5." or "05" reach the
        // server unchanged.
        params.put("pickMoney", pickMoney);
        DataRetrofit.getService()
                .savePickDetail(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // As in getCode, the progress dialog is shown on the subscribing main
                        // thread before the request starts.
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
                            showNormalDialog("提交成功", "您的提现申请已发送成功，审核通过后，提现金额将支付到您的付款账户。",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The result is only set when the dialog is confirmed,
                                            // so the caller sees RESULT_OK just after a successful
                                            // submission.
                                            Intent data = new Intent();
                                            setResult(RESULT_OK, data);
                                            finish();
                                        }
                                    });
                        } else {
                            // A rejected submission keeps the screen open with the entered code
                            // and amount intact.
                            handleErrorStatus(bean.code, bean.message);
                        }
                    }
                });
    }

    /**
     * Setting remainTime to -1 makes the countdown loop's next check fail, at most one sleep,
     * about a second, later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ends the code countdown thread
        remainTime = -1;
    }
}
