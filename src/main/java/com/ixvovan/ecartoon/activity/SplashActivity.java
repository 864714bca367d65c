/*
 * Sets no layout of its own; onCreate only hands startup over to LoginUtil's autoLogin, built with
 * this activity.
 */
package com.ixvovan.ecartoon.activity;

import android.os.Bundle;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.utils.LoginUtil;

/**
 * 启动页：自动登录，未登录过则打开登录页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoginUtil(this, 1).autoLogin();
    }
}
