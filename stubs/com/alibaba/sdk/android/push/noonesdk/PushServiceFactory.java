/* Stand-in for the Alibaba Cloud push SDK: hands out the push service, which keeps the bound account in memory and reports success. */
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static final CloudPushService sService = new CloudPushService() {
        private String mAccount;

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            mAccount = account;
            callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            String account = mAccount;
            mAccount = null;
            callback.onSuccess(account);
        }
    };

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
