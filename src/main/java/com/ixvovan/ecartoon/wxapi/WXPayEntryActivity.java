/*
 * Receives WeChat SDK payment results: the intent is handed to the SDK, which calls onResp, and
 * the response is stored on the application object before the activity closes. Any intent the SDK
 * does not handle closes the activity at once.
 */
package com.ixvovan.ecartoon.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvovan.ecartoon.MyApp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：把 BaseResp 交给 MyApp，SubmitOrderActivity 在 onResume 里读取，然后关闭本页。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null app id here; the handler only needs the API object to decode incoming intents.
        api = WXAPIFactory.createWXAPI(this, null);
        // 不是微信的回调就直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent reflects the newest delivery.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Stored before finish, so whatever screen resumes next can read the result.
        MyApp.getInstance().setResp(resp);
        finish();
    }
}
