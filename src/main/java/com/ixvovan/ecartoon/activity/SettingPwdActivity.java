/*
 * Changes the logged-in user's password. changePassword checks that both fields are filled and
 * equal, then sends the hashed password with the user's uuid. Only after the server accepts does
 * it overwrite the password stored through getPou, so later automatic logins send the new value.
 * The screen then closes.
 */
package com.ixvovan.ecartoon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.ixvovan.ecartoon.utils.Md5;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 登录后修改密码：新密码输两次，成功后同时更新本地保存的密码（自动登录用）。
 */
public class SettingPwdActivity extends BaseActivity {

    private EditText et_password;
    private EditText et_password2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd);
        setTitle("修改密码");
        et_password = (EditText) findViewById(R.id.et_password);
        et_password2 = (EditText) findViewById(R.id.et_password2);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    private void changePassword() {
        final String password = et_password.getText().toString();
        String password2 = et_password2.getText().toString();
        // Only the first failing check is shown. No current password is asked for; the request
        // carries just the uuid, the new hashed password and the flag.
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(password2)) {
            showToast("请确认密码");
        } else if (!password.equals(password2)) {
            showToast("第二次输入密码不一致");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", MyApp.getInstance().getUserInfo().message);
            // The value sent here and the value stored on success both come from Md5.MD5 applied
            // to the same typed text, so they match.
            params.put("password", Md5.MD5(password));
            // flag 1：已登录用户按会话修改
            params.put("flag", "1");
            // Same threading as the other requests here: the dialog is shown on subscribe,
            // callbacks arrive on the main thread, and the dialog is removed on completion or
            // error.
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
                                // 本地只保存密码的 MD5，自动登录时原样发送
                                MyApp.getInstance().getPou().setString("password", Md5.MD5(password));
                                showToast("密码修改成功");
                                finish();
                            } else {
                                // On a rejected change, the stored password is left untouched and
                                // the screen stays open.
                                handleErrorStatus(data.code, data.message);
                            }
                        }
                    });
        }
    }
}
