package com.ixvovan.ecartoon.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.customview.AutoButtonView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
        target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
        view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
        target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
        target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
        view = finder.findRequiredView(source, R.id.tv_forgot, "field 'tv_forgot'");
        target.tv_forgot = finder.castView(view, R.id.tv_forgot, "field 'tv_forgot'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
        target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
        view = finder.findRequiredView(source, R.id.iv_weixin, "field 'iv_weixin'");
        target.iv_weixin = finder.castView(view, R.id.iv_weixin, "field 'iv_weixin'");
        view = finder.findRequiredView(source, R.id.iv_qq, "field 'iv_qq'");
        target.iv_qq = finder.castView(view, R.id.iv_qq, "field 'iv_qq'");
        view = finder.findRequiredView(source, R.id.iv_weibo, "field 'iv_weibo'");
        target.iv_weibo = finder.castView(view, R.id.iv_weibo, "field 'iv_weibo'");
    }

    @Override
    public void unbind(T target) {
        target.tv_register = null;
        target.et_username = null;
        target.et_password = null;
        target.tv_forgot = null;
        target.btn_login = null;
        target.iv_weixin = null;
        target.iv_qq = null;
        target.iv_weibo = null;
    }
}
