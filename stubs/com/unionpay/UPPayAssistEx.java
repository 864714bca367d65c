/*
 * Stand-in for the UnionPay payment control. There is no billing here, so startPay answers
 * unpaid: on the main thread the calling activity's onActivityResult gets RESULT_OK and data whose
 * "pay_result" extra is "R_CANCEL". Only a test's own setTestResult call makes it answer another
 * value ("R_SUCCESS" = paid, "R_FAIL").
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;
    private static volatile String sTestResult;

    /** Test hook: the "pay_result" startPay answers from now on; null restores "R_CANCEL". */
    public static void setTestResult(String payResult) {
        sTestResult = payResult;
    }

    /** Returns 0; the result arrives later through the activity's onActivityResult. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        final Activity activity = (Activity) context;
        final Intent data = new Intent();
        data.putExtra("pay_result", sTestResult != null ? sTestResult : "R_CANCEL");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot deliver the payment result", e);
                }
            }
        });
        return 0;
    }
}
