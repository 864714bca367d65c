package com.ixvovan.ecartoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.AutoButtonView;
import com.ixvovan.ecartoon.utils.LoginUtil;
import com.ixvovan.ecartoon.utils.Md5;
import com.jaeger.library.StatusBarUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.tv_forgot)
    TextView tv_forgot;
    @Bind(R.id.btn_login)
    AutoButtonView btn_login;
    @Bind(R.id.iv_weixin)
    AutoButtonView iv_weixin;
    @Bind(R.id.iv_qq)
    AutoButtonView iv_qq;
    @Bind(R.id.iv_weibo)
    AutoButtonView iv_weibo;

    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        et_username.setText(MyApp.getInstance().getPou().getString("username",""));
        int size = et_username.getText().length();
        et_username.setSelection(size);
        mShareAPI = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        config.setSinaAuthType(1);
        mShareAPI.setShareConfig(config);
        init();
    }


    private void init() {
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RegisterActivity.class);
            }
        });
        tv_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ForgotActivity.class);
            }
        });
        iv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLogin(SHARE_MEDIA.WEIXIN);
            }
        });
        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLogin(SHARE_MEDIA.QQ);
            }
        });
        iv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLogin(SHARE_MEDIA.SINA);
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

    }

    private void login() {
        String uname = et_username.getText().toString();
        String pwd = et_password.getText().toString();
        if (TextUtils.isEmpty(uname)) {
            showToast("用户名不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
        } else {
            //开始登陆
            Map<String, String> params = new HashMap<>();
            params.put("username", uname);
            params.put("password", Md5.MD5(pwd));
            LoginUtil loginUtil = new LoginUtil(this, 2);
            loginUtil.login(params, 1, pwd);
        }
    }


    private void thirdLogin(final SHARE_MEDIA platform) {
        showProgressDialog();
        mShareAPI.doOauthVerify(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String openid = map.get("uid");
                if (TextUtils.isEmpty(openid)) {
                    openid = map.get("openid");
                }
                final String finalOpenid1 = openid;
                mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        String finalOpenid = finalOpenid1;
                        Map<String, String> params = new HashMap<>();
                        if (share_media==SHARE_MEDIA.QQ) {
                            params.put("thirdType", "Q");
                        } else if (share_media==SHARE_MEDIA.WEIXIN) {
                            finalOpenid = map.get("uid");
                            params.put("thirdType", "W");
                        } else {
                            params.put("thirdType", "S");
                        }
                        params.put("thirdId", finalOpenid);
                        params.put("url", map.get("iconurl"));
                        params.put("nick", map.get("name"));
                        LoginUtil loginUtil = new LoginUtil(LoginActivity.this, 2);
                        loginUtil.login(params, 2, null);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        removeProgressDialog();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        removeProgressDialog();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                removeProgressDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                removeProgressDialog();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
