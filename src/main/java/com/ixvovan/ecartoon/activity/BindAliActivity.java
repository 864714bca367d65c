/*
 * Saves an account for the current user through savePickAccount, after checking the user's phone
 * with an SMS code. init reads the stored user info into userdata. If the phone is not verified,
 * init swaps the visible text views and makes the phone row open SettingPhoneActivity, and that
 * screen's result restores the verified layout. btn_code requests a code for userdata.mobilephone
 * and starts a 120-second resend countdown, driven by a background thread and a main-thread
 * Handler that share remainTime. btn checks the phone, account and code before calling save, and
 * each request runs on an io thread with its result and progress dialog on the main thread.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.ixvovan.ecartoon.customview.AutoButtonView;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class BindAliActivity extends BaseActivity {
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.btn_code)
    AutoButtonView btnCode;
    @Bind(R.id.btn)
    AutoButtonView btn;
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

    /**
     * Reference to the stored user info, taken in init; the btn check, getCode and save all read
     * its mobilephone.
     */
    private LoginBean userdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ali);
        ButterKnife.bind(this);
        setTitle("绑定支付宝");

        init();
    }

    private void init() {
        userdata = MyApp.getInstance().getUserInfo();
        // mobileValid 1 shows the number masked, keeping the first three characters and everything
        // from index 7, so 12345678901 becomes 123****8901. A number shorter than 7 characters
        // makes substring throw.
        if (userdata.mobileValid == 1) {
            tvPhone.setText(userdata.mobilephone.substring(0, 3) + "****" + userdata.mobilephone.substring(7, userdata.mobilephone.length()));
        } else {
            // For an unverified phone, tvPhone and tvValid are hidden, tvPhoneNo and tvGoValid are
            // shown, and the whole llPhone row becomes clickable.
            tvPhone.setVisibility(View.GONE);
            tvValid.setVisibility(View.GONE);
            tvPhoneNo.setVisibility(View.VISIBLE);
            tvGoValid.setVisibility(View.VISIBLE);
            llPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BindAliActivity.this, SettingPhoneActivity.class);
                    // Request code 2222 is matched in onActivityResult.
                    startActivityForResult(intent, 2222);
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent is ignored, which leaves the unverified layout
        // and the row's click listener in place.
        if (resultCode != RESULT_OK || data == null)
            return;
        switch (requestCode) {
            case 2222:
                // Removing the listener stops the row from reopening the phone screen. The masking
                // below needs the "phone" extra to be non-null and at least 7 characters long.
                llPhone.setOnClickListener(null);
                String phone = data.getStringExtra("phone");
                tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                tvPhone.setVisibility(View.VISIBLE);
                tvValid.setVisibility(View.VISIBLE);
                tvPhoneNo.setVisibility(View.GONE);
                tvGoValid.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends the account with the phone and SMS code, with type fixed at "1". On success the caller
     * gets RESULT_OK with an empty intent.
     */
    private void save(String account, String phone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("mobile", phone);
        params.put("code", code);
        params.put("type", "1");
        params.put("account", account);
        DataRetrofit.getService().savePickAccount(params)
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
                            showToast("绑定成功！");
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            handleErrorStatus(data.code, data.message);
                        }
                    }
                });
    }

    /**
     * Shared handler for both buttons: btn saves the account, and btn_code requests a code.
     */
    @OnClick({R.id.btn, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                String code = etCode.getText().toString();
                String account = et.getText().toString();
                // The checks run in the order phone, account, code, so only the first missing item
                // is reported.
                if (TextUtils.isEmpty(userdata.mobilephone)) {
                    showToast("请先验证手机号");
                } else if (TextUtils.isEmpty(account)) {
                    showToast("请输入支付宝账号");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else {
                    save(account, userdata.mobilephone, code);
                }
                break;
            case R.id.btn_code:
                getCode();
                break;
        }
    }

    /** Written on the main thread and read by the countdown thread. */
    private volatile int remainTime;

    /**
     * Requests an SMS code for the stored phone with flag "1". The countdown starts only after a
     * successful reply, not when the request is sent.
     */
    private void getCode() {
        if (TextUtils.isEmpty(userdata.mobilephone)) {
            showToast("请先验证手机号");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", MyApp.getInstance().getUserInfo().message);
            params.put("mobile", userdata.mobilephone);
            params.put("flag", "1");
            DataRetrofit.getService().getCode(params)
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
                                // Disabling the button blocks further requests until the countdown
                                // reaches 0 and re-enables it.
                                btnCode.setEnabled(false);
                                remainTime = 120;
                                // resend countdown: the handler updates the button and decrements remainTime on each tick
                                final Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        // msg.what carries the remainTime value the thread sent. A
                                        // positive value shows the resend text with the seconds
                                        // left, and 0 restores the button.
                                        if (msg.what > 0) {
                                            btnCode.setText(String.format(getResources().getString(R.string.resend_code), msg.what));
                                        } else {
                                            btnCode.setEnabled(true);
                                            btnCode.setText("获取验证码");
                                        }
                                        // The decrement happens here on the main thread, so the
                                        // background loop moves forward only as its messages are
                                        // handled.
                                        remainTime--;
                                    }
                                };
                                // The thread posts the current remainTime and then sleeps one
                                // second. Starting from 120, it sends 120, 119 and so on down to
                                // 0. It stops once remainTime drops below 0, either after the
                                // handler's decrement that follows 0 or when onDestroy sets it to
                                // -1.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ends the code countdown thread
        remainTime = -1;
    }
}
