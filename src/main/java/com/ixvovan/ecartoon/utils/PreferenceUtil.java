/*
 * Wraps the app's private "ecartoon" SharedPreferences file with string and int getters and
 * setters. Each setter writes synchronously with commit, so a value is on disk before the setter
 * returns.
 */
package com.ixvovan.ecartoon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息等本地设置，写入后立即保存
 */
public class PreferenceUtil {

    private SharedPreferences sp;

    public PreferenceUtil(Context context) {
        // Every instance opens the same file, so values written through one instance can be read
        // through another.
        sp = context.getSharedPreferences("ecartoon", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void setString(String key, String value) {
        // commit blocks until written; its success flag is not checked.
        sp.edit().putString(key, value).commit();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }
}
