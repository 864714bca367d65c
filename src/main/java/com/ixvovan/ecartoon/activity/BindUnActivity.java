/*
 * Collects bank-card details and an SMS code for binding a withdrawal card, then submits them to
 * the server. On start, init reads the logged-in user: a verified phone is shown masked, and an
 * unverified one makes the phone row open SettingPhoneActivity with request 2222; onActivityResult
 * then shows the number that comes back. The code button calls getCode, which asks the server to
 * text the user's phone and, on success, starts a 120-second countdown. A background thread posts
 * remainTime once per second to a main-thread Handler, which updates the button and decrements the
 * value. The submit button validates the fields in order and calls save, and onDestroy forces
 * remainTime negative so the thread ends.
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

/**
 * 绑定提现到银联卡
 */
public class BindUnActivity extends BaseActivity {


    /**
     * Fields are package-private rather than private so BindUnActivity$$ViewBinder, in the same
     * package, can assign them directly.
     */
    @Bind(R.id.et_1)
    EditText etHolderName;
    @Bind(R.id.et_2)
    EditText etCardNumber;
    @Bind(R.id.et_3)
    EditText etBankName;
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
    AutoButtonView btnCode;
    @Bind(R.id.btn)
    AutoButtonView btn;
    /**
     * Logged-in user taken in init(); the phone checks read mobilephone from it. It is the shared
     * user object, which SettingPhoneActivity updates in place after verification.
     */
    private LoginBean userdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_un);
        ButterKnife.bind(this);
        setTitle("绑定银行卡");
        init();
    }

    private void init() {
        // Assumes a user is logged in. mobileValid == 1 is the only value treated as a verified
        // phone.
        userdata = MyApp.getInstance().getUserInfo();
        if (userdata.mobileValid == 1) {
            // Keeps characters 0–2 and everything from index 7 on, masking the middle. For
            // example, 13812345678 becomes 138****5678. The number must have at least 7
            // characters.
            tvPhone.setText(userdata.mobilephone.substring(0, 3) + "****" + userdata.mobilephone.substring(7, userdata.mobilephone.length()));
        } else {
            tvPhone.setVisibility(View.GONE);
            tvValid.setVisibility(View.GONE);
            tvPhoneNo.setVisibility(View.VISIBLE);
            tvGoValid.setVisibility(View.VISIBLE);
            // Only in the unverified case does tapping the row start verification;
            // onActivityResult removes this listener again once a number comes back.
            llPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BindUnActivity.this, SettingPhoneActivity.class);
                    // 2222 is the request code that onActivityResult checks for.
                    startActivityForResult(intent, 2222);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Back from account Valid
        if (resultCode == RESULT_OK && data != null && requestCode == 2222) {
            // Clears the row's listener so a verified phone cannot start verification again, then
            // switches the views back to the verified layout with the same masking as init.
            llPhone.setOnClickListener(null);
            // The shown number comes from the result Intent. The checks in onViewClicked and
            // getCode still read userdata.mobilephone.
            String phone = data.getStringExtra("phone");
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
            tvPhone.setVisibility(View.VISIBLE);
            tvValid.setVisibility(View.VISIBLE);
            tvPhoneNo.setVisibility(View.GONE);
            tvGoValid.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the holder name, card number and bank name with the SMS code; closes this
     * screen with RESULT_OK only when the server reports success.
     */
    private void save(String holderName, String cardNumber, String bankName, String phone, String code) {
        // uuid takes the current user's message field, as getCode also does.
        HashMap<String, String> map = new HashMap<>();
        map.put("uuid", MyApp.getInstance().getUserInfo().message);
        map.put("mobile", phone);
        map.put("code", code);
        map.put("name",holderName);
        map.put("account", cardNumber);
        map.put("bankName", bankName);

        // The request runs on the io scheduler, and doOnSubscribe shows the progress dialog at
        // subscription. Results are delivered on the main thread, so toasts, setResult and finish
        // can be called directly.
        DataRetrofit.getService()
                .savePickAccount(map)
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
                        // The dialog is removed in both onCompleted and onError, since the stream
                        // ends through only one of them.
                        removeProgressDialog();
                        handleError(e);
                    }

                    @Override
                    public void onNext(BaseBean data) {
                        if (data.success) {
                            showToast("绑定成功！");
                            // RESULT_OK with an empty Intent tells the calling screen that a card
                            // was bound.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            // On a failure response the screen stays open, so the user can correct
                            // the input and submit again.
                            handleErrorStatus(data.code, data.message);

                        }
                    }
                });
    }


    @OnClick({R.id.btn,R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                String code = etCode.getText().toString();
                String holderName = etHolderName.getText().toString();
                String cardNumber = etCardNumber.getText().toString();
                String bankName = etBankName.getText().toString();
                // Checks stop at the first failure and show a single toast, in this order: phone,
                // holder name, card number, bank name, SMS code. The phone is checked on userdata,
                // not on the text view.
                if (TextUtils.isEmpty(userdata.mobilephone)) {
                    showToast("请先验证手机号");
                    return;
                }
                if (TextUtils.isEmpty(holderName)) {
                    showToast("请输入户名");
                    return;
                }
                if (TextUtils.isEmpty(cardNumber)) {
                    showToast("请输入卡号");
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    showToast("请输入开户行");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                save(holderName, cardNumber, bankName, userdata.mobilephone, code);
                break;
            case R.id.btn_code:
                getCode();
                break;
        }
    }
    /** Written on the main thread and read by the countdown thread. */
    private volatile int remainTime;
    /**
     * Requests an SMS code for the stored phone and, on success, runs the button countdown.
     */
    private void getCode() {
        if (TextUtils.isEmpty(userdata.mobilephone)) {
            showToast("请先验证手机号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uuid", MyApp.getInstance().getUserInfo().message);
        map.put("mobile", userdata.mobilephone);
        map.put("flag", "1");
        DataRetrofit.getService()
                .getCode(map)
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
                            // The button stays disabled until the Handler receives the message 0.
                            btnCode.setEnabled(false);

                            // Worked trace with 120: the thread sends 120, and the handler shows
                            // it and lowers remainTime to 119. A second later the thread sends
                            // 119, and so on. When the handler gets 0 it re-enables the button and
                            // sets remainTime to -1, which ends the loop.
                            remainTime = 120;
                            // Created inside onNext, which runs on the main thread, so the Handler
                            // uses the main looper and handleMessage can change btnCode.
                            final Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);

                                    // msg.what carries the seconds left, which are formatted into
                                    // the resend_code string.
                                    if (msg.what > 0) {
                                        btnCode.setText(String.format(getResources().getString(R.string.resend_code), msg.what));
                                    } else {
                                        btnCode.setEnabled(true);
                                        btnCode.setText("获取验证码");
                                    }
                                    // This is the only decrement, done on the main thread, so the
                                    // countdown moves only as messages are handled.
                                    remainTime--;
                                }
                            };
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Exits only when remainTime goes negative, which onDestroy
                                    // also forces.
                                    while (remainTime >= 0) {
                                        try {
                                            handler.sendEmptyMessage(remainTime);
                                            Thread.sleep(1000);
                                        } catch (Exception e) {
                                            // An interrupted sleep is logged, and the loop keeps
                                            // going while remainTime is not negative.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ends the code countdown thread
        remainTime = -1;
    }
}
