/*
 * Implements press-again-to-exit: the first call shows a toast and records the time, and a second
 * call within delayTime finishes the activity. The instance is tied to one activity and replaced
 * whenever a different activity asks for it, so a pending first press never carries over between
 * screens.
 */
package com.ixvovan.ecartoon.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * 再按一次退出：第一次提示并开始计时，时限内再按一次关闭页面
 */
public class ExitDoubleClick {

    private static ExitDoubleClick instance;

    private Activity activity;
    /** 上次按下的时刻，0 表示未在等待第二次 */
    private long firstClickTime;

    private ExitDoubleClick(Activity activity) {
        this.activity = activity;
    }

    public static ExitDoubleClick getInstance(Activity activity) {
        // A new activity gets a fresh instance with no pending press.
        if (instance == null || instance.activity != activity) {
            instance = new ExitDoubleClick(activity);
        }
        return instance;
    }

    /**
     * @param delayTime 两次按下的最长间隔（毫秒）
     * @param text      提示文字，null 时用默认文字
     */
    public void doDoubleClick(int delayTime, String text) {
        long now = SystemClock.uptimeMillis();
        // Example: with delayTime 2000, presses 1500 ms apart exit; presses 2500 ms apart show the
        // toast again and restart the wait.
        if (firstClickTime != 0 && now - firstClickTime <= delayTime) {
            firstClickTime = 0;
            // Dropping the instance means the next getInstance starts clean even for the same
            // activity.
            instance = null;
            activity.finish();
            return;
        }
        firstClickTime = now;
        if (text == null) {
            text = "再按一次退出程序";
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
