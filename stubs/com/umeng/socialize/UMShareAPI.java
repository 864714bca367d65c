/*
 * Stand-in for the Umeng share SDK: third-party sign-in. No platform app is installed here, so
 * doOauthVerify and getPlatformInfo end in onError, unless a test has set an account for the
 * platform with setTestAccount; then onComplete gets that account's map (e.g. "uid", "openid",
 * "name", "iconurl"). Listeners are called on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI sInstance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> sAccounts = new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig mConfig;

    /** Test hook: the platform's app is "installed" and signed in with this account; null removes it. */
    public static void setTestAccount(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            sAccounts.remove(platform);
        } else {
            sAccounts.put(platform, new HashMap<String, String>(account));
        }
    }

    /** Whether a test has set an account for the platform. */
    static boolean hasAccount(SHARE_MEDIA platform) {
        return sAccounts.containsKey(platform);
    }

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /** Nothing is ever started for a result here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> account = sAccounts.get(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account != null) {
                    listener.onComplete(platform, action, new HashMap<String, String>(account));
                } else {
                    listener.onError(platform, action, new IllegalStateException("没有安装应用"));
                }
            }
        });
    }
}
