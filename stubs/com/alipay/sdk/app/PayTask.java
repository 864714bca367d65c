/*
 * Stand-in for the Alipay SDK: payment. There is no billing here, so payV2 answers unpaid:
 * resultStatus "6001" (cancelled by the user). Only a test's own setTestResult call makes it
 * answer another status, such as "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String sTestResultStatus;

    /** Test hook: the resultStatus payV2 answers from now on; null restores "6001". */
    public static void setTestResult(String resultStatus) {
        sTestResultStatus = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    /** Blocking, as the real call; answers the map with "resultStatus", "result" and "memo". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = sTestResultStatus;
        Map<String, String> result = new HashMap<String, String>();
        if (status == null) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        } else {
            result.put("resultStatus", status);
            result.put("result", "");
            result.put("memo", "");
        }
        return result;
    }
}
