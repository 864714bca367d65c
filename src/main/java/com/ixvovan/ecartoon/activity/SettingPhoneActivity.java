/*
 * Verifies a phone number for the logged-in user with an SMS code. getCode and validMobile read
 * the same field and share checkMobile's rule that the number is non-empty and exactly 11
 * characters long. A successful code request starts the 120-second countDown chain, driven by
 * remainTime and handler and stopped in onDestroy. A successful verification updates the shared
 * LoginBean in place, returns the number as "phone" with RESULT_OK, and closes the screen.
 */
package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
 * 验证手机：手机号 + 短信验证码。成功后把号码和 mobileValid=1 写进共享的用户信息对象，
 * 并以 "phone" 返回 RESULT_OK（调用方按 前3位****第8位起 显示）。
 */
public class SettingPhoneActivity extends BaseActivity {

    /**
     * Input for the number being verified; its text is trimmed before every use.
     */
    private EditText et_username;
    private EditText et_code;
    private AutoButtonView btn_code;

    /**
     * Seconds left in the resend countdown; it is set to 120 after each successful code request.
     */
    private int remainTime;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_phone);
        setTitle("验证手机");
        et_username = (EditText) findViewById(R.id.et_username);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_code = (AutoButtonView) findViewById(R.id.btn_code);
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validMobile();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this, countDown would keep reposting itself and touching btn_code after the
        // activity is destroyed.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }

    /**
     * Shows remainTime, then decrements it and reposts after one second. Starting from 120, the
     * button reads 120 down to 1 and is re-enabled on the run that finds 0.
     */
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (remainTime > 0) {
                btn_code.setText(String.format(getResources().getString(R.string.resend_code), remainTime));
                remainTime--;
                handler.postDelayed(this, 1000);
            } else {
                btn_code.setEnabled(true);
                btn_code.setText("获取验证码");
            }
        }
    };

    /**
     * 调用方要截取前 3 位和第 8 位以后，号码需为 11 位
     */
    private boolean checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return false;
        }
        // Only the length is checked, not whether every character is a digit; for example, a
        // 10-character entry is rejected here, but 11 letters would pass.
        if (mobile.length() != 11) {
            showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    private void getCode() {
        // Trimmed so that leading or trailing spaces neither fail the length check nor get sent.
        String mobile = et_username.getText().toString().trim();
        if (!checkMobile(mobile)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The user info's message field is sent as uuid, together with the code request.
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("mobile", mobile);
        // flag 0：号码不能属于别的账号（与注册相同），未注册的号码也可以
        params.put("flag", "0");
        // The dialog is shown on the calling main thread because doOnSubscribe follows
        // subscribeOn, and observeOn brings every callback back to the main thread.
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
                            btn_code.setEnabled(false);
                            remainTime = 120;
                            // Clearing first keeps at most one countdown chain posted, even if two
                            // requests succeed.
                            handler.removeCallbacks(countDown);
                            handler.post(countDown);
                        } else {
                            handleErrorStatus(data.code, data.message);
                        }
                    }
                });
    }

    private void validMobile() {
        final String mobile = et_username.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The number is validated before the code, so a bad number is reported first.
        if (!checkMobile(mobile)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // 带 uuid：服务器把验证过的号码记到当前会员名下
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("mobile", mobile);
        params.put("code", code);
        DataRetrofit.getService().validMobile(params)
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
                            // 共享的用户信息对象原地更新，绑定支付宝/银行卡/提现/支付页读的就是它
                            LoginBean userdata = MyApp.getInstance().getUserInfo();
                            // mobile is final, so this callback stores the exact number that was
                            // sent for verification, not whatever the field holds by now.
                            userdata.mobilephone = mobile;
                            userdata.mobileValid = 1;
                            showToast("验证成功");
                            Intent intent = new Intent();
                            intent.putExtra("phone", mobile);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            handleErrorStatus(data.code, data.message);
                        }
                    }
                });
    }
}
