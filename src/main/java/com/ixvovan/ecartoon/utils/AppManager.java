/*
 * Keeps a process-wide list of open activities in the order they were added, which lets code close
 * them all, close one class, or close everything above the first one. The list is only correct if
 * every activity adds itself on creation and removes itself on destruction.
 */
package com.ixvovan.ecartoon.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面栈，BaseActivity 创建时加入、销毁时移除
 */
public class AppManager {

    /**
     * Created lazily on first use and kept for the life of the process.
     */
    private static AppManager instance;
    private List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates over a copy, so changes to the list made while finishing (such as
        // removeActivity) cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 关闭某一类的页面
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: subclasses of cls are not closed.
            if (activity.getClass() == cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭主页面之上的所有页面
     */
    public void finishAllActivityTop() {
        // Walks from the newest down to index 1, so only the first-added activity, index 0,
        // survives.
        for (int i = activities.size() - 1; i > 0; i--) {
            activities.remove(i).finish();
        }
    }
}
