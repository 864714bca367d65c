/*
 * Lets the user type an activation code and sends it with the current user's uuid to the
 * activeTicket service. A click on btn reaches onViewClicked through the generated binder, and
 * onViewClicked calls active. The request runs on an io thread and its result is delivered on the
 * main thread. A progress dialog appears when the subscription starts and is removed on completion
 * or error. On a successful reply the activity sets RESULT_OK and finishes, so the screen that
 * started it can react.
 */
package com.ixvovan.ecartoon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvovan.ecartoon.BaseActivity;
import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.MyApp;
import com.ixvovan.ecartoon.R;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.ixvovan.ecartoon.customview.AutoButtonView;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ActiveCouponsActivity extends BaseActivity {

    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.btn)
    AutoButtonView btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_coupons);
        ButterKnife.bind(this);
        setTitle("激活");
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        active();
    }

    private void active() {
        // An empty code stops here with a toast, and no request is sent.
        String activeCode = et.getEditableText().toString();
        if(TextUtils.isEmpty(activeCode)){
            showToast("请输入激活码!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The uuid is the message field of the stored user info, so getUserInfo must return a user
        // when this runs.
        params.put("uuid", MyApp.getInstance().getUserInfo().message);
        params.put("activeCode", activeCode);
        DataRetrofit.getService().activeTicket(params)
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
                        // A reply with success false is a server-side refusal passed to
                        // handleErrorStatus, while network or parsing failures arrive in onError
                        // instead.
                        if (data.success) {
                            showToast("激活成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            handleErrorStatus(data.code, data.message);
                        }
                    }
                });
    }
}
