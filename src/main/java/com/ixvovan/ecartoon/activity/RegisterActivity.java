/*
 * Registers an account from a phone number, an SMS code and a password typed twice, then logs
 * straight in. A tap on btn_code runs getCode, which asks the server for a code and, on success,
 * starts the countDown runnable on handler. remainTime is the state that getCode and countDown
 * share, and onDestroy stops the chain. A tap on btn runs register, which checks the fields and
 * sends the hashed password. On success it closes LoginActivity and hands the phone number and
 * password to LoginUtil.
 */
package com.ixvovan.ecartoon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.utils.AppManager;
import com.ixvovan.ecartoon.utils.LoginUtil;
import com.ixvovan.ecartoon.utils.Md5;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 注册：手机号 + 短信验证码 + 两次密码，注册成功后用手机号和密码直接登录。
 */
public class RegisterActivity extends BaseActivity {

    /**
     * The phone number entered here is sent as mobile when requesting the code, and after
     * registering it is also used as the login username.
     */
    private EditText et_username;
    private EditText et_password;
    private EditText et_password2;
    private EditText et_code;
    private AutoButtonView btn_code;

    /**
     * Seconds left before a new code may be requested; it is set to 120 on a successful request
     * and counted down by countDown.
     */
    private int remainTime;
    /**
     * Created on the main thread together with the activity, so countDown runs on the main thread
     * and may touch btn_code.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle("注册");
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password2 = (EditText) findViewById(R.id.et_password2);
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
                register();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown chain; without this the runnable would keep reposting itself and
        // touching btn_code after the activity is gone.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }

    /**
     * Each run shows remainTime, decrements it and reposts itself one second later. Starting from
     * 120, the button reads 120 down to 1, and the run 120 seconds after the start finds 0 and
     * re-enables the button.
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

    private void getCode() {
        String mobile = et_username.getText().toString();
        // Only emptiness is checked here; the format of the number is left to the server.
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // 注册用的验证码：手机号不能已注册
        params.put("flag", "0");
        // doOnSubscribe sits after subscribeOn, so the progress dialog is shown on the calling
        // main thread before the request moves to the io scheduler. observeOn then delivers every
        // callback back on the main thread.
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
                        // onCompleted and onError are the two terminal events, so the dialog is
                        // removed whichever way the request ends.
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
                            // Cancels any chain already posted, so a second successful response
                            // cannot start a second chain that ticks twice per second.
                            handler.removeCallbacks(countDown);
                            handler.post(countDown);
                        } else {
                            handleErrorStatus(data.code, data.message);
                        }
                    }
                });
    }

    private void register() {
        final String phone = et_username.getText().toString();
        String code = et_code.getText().toString();
        final String password = et_password.getText().toString();
        String password2 = et_password2.getText().toString();

        // The checks run in this order and only the first failure is shown. The code is checked
        // for emptiness before the two passwords are compared.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(password2)) {
            showToast("请确认密码");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (!password.equals(password2)) {
            showToast("第二次输入密码不一致");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("code", code);
            // Only the output of Md5.MD5 goes into the request, not the typed text.
            params.put("password", Md5.MD5(password));
            DataRetrofit.getService().register(params)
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
                                showToast("注册成功");
                                // 与登录页相同：用户名为手机号，失败时留在本页；登录页一并关闭
                                AppManager.getAppManager().finishActivity(LoginActivity.class);
                                // The login uses the phone number as username and the same hashed
                                // password that was just registered. phone and password are final
                                // so these inner callbacks can read them.
                                Map<String, String> loginParams = new HashMap<>();
                                loginParams.put("username", phone);
                                loginParams.put("password", Md5.MD5(password));
                                // The typed password is passed here as well as the hashed one in
                                // loginParams.
                                new LoginUtil(RegisterActivity.this, 2).login(loginParams, 1, password);
                            } else {
                                handleErrorStatus(data.code, data.message);
                            }
                        }
                    });
        }
    }
}
