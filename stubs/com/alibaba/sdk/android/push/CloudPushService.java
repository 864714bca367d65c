/* Stand-in for the Alibaba Cloud push SDK: binds this device to an account; no push server here, so it only keeps the account. */
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
