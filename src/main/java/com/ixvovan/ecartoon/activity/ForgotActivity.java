/*
 * Lets a user reset a forgotten password by phone. One button requests a verification code and
 * starts a 120-second resend countdown; the other validates the form, checks the code with the
 * server, and only then sends the new password hashed with Md5. Both buttons reach onViewClicked
 * through the view binder. Network calls run on the io scheduler, and their results arrive on the
 * main thread. The countdown shares remainTime between a background thread and a main-thread
 * Handler, and onDestroy sets it to -1 to stop the thread.
 */
package com.ixvovan.ecartoon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.utils.Md5;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ForgotActivity extends BaseActivity {

    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_password2)
    EditText et_password2;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.btn_code)
    AutoButtonView btn_code;
    @Bind(R.id.btn)
    AutoButtonView btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        // Binding must follow setContentView because the views are looked up in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        setTitle("忘记密码");
    }

    @OnClick({R.id.btn, R.id.btn_code})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.btn:
                resetPassword();
                break;
            case R.id.btn_code:
                getCode();
                break;
        }
    }

    /** Written on the main thread and read by the countdown thread. */
    private volatile int remainTime;

    private void getCode() {

        String mobile = et_username.getText().toString();
        // An empty number stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("flag", "1");

            // The progress dialog appears when the subscription starts and is removed on
            // completion or on error, so both exit paths close it.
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
                                // Disabling the button blocks new taps until the countdown reaches
                                // zero, so the button starts only one countdown thread per code
                                // request.
                                btn_code.setEnabled(false);
                                remainTime = 120;

                                // The Handler is created inside onNext, which runs on the main
                                // thread, so handleMessage also runs there and may update
                                // btn_code. Each message carries the remaining seconds in what.
                                final Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        // A positive count shows the resend text. The message for
                                        // 0 restores the button, and the decrement below then
                                        // takes remainTime to -1, which ends the thread's loop.
                                        if (msg.what > 0) {
                                            btn_code.setText(String.format(getResources().getString(R.string.resend_code), msg.what));
                                        } else {
                                            btn_code.setEnabled(true);
                                            btn_code.setText("获取验证码");
                                        }
                                        // Only the main thread decrements the count, and the
                                        // background thread only reads it. The count therefore
                                        // drops once per delivered message: 120, 119, … 0, about
                                        // 121 messages in total.
                                        remainTime--;
                                    }
                                };

                                Thread t = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each pass posts the current value and then sleeps about
                                        // a second. The loop stops once remainTime is negative,
                                        // either after the 0 message or when onDestroy sets -1.
                                        while (remainTime >= 0) {
                                            try {
                                                handler.sendEmptyMessage(remainTime);
                                                Thread.sleep(1000);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                t.start();
                            } else {
                                handleErrorStatus(data.code, data.message);
                            }
                        }
                    });

        }
    }

    private void resetPassword() {
        // The phone and password are final so the nested subscriber can read them when it builds
        // the change-password request.
        final String phone = et_username.getText().toString();
        String code = et_code.getText().toString();
        final String password = et_password.getText().toString();
        String password2 = et_password2.getText().toString();

        // The checks run in this order and report only the first failure: phone, password,
        // confirmation, code, then whether the two passwords match.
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
            // The first step sends only the phone and code; the password is sent only after the
            // server accepts the code.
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
                                // A new map, shadowing the outer one, carries the password as an
                                // Md5 hash together with the phone number.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("password", Md5.MD5(password));
                                params.put("flag", "0");
                                params.put("mobile", phone);
                                DataRetrofit.getService().changePassword(params)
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
                                                    showToast("密码修改成功");
                                                    // The screen closes only on success, so after any
                                                    // failure the form stays in place for another
                                                    // attempt.
                                                    finish();
                                                } else {
                                                    handleErrorStatus(data.code, data.message);
                                                }
                                            }
                                        });
                            } else {
                                handleErrorStatus(data.code, data.message);
                            }
                        }
                    });
        }
    }

    /**
     * A running countdown thread checks remainTime only after its current sleep, so it can outlive
     * the activity by up to a second.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ends the code countdown thread
        remainTime = -1;
    }
}
