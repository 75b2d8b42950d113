/*
 * Keeps a process-wide stack of live activities that callers push and pop, and answers whether a
 * MainNewActivity is on it and not finishing. All three operations lock the single instance, so
 * any thread may call them.
 */
package com.mobile.community.manager;

import android.app.Activity;

import com.mobile.community.activity.MainNewActivity;

import java.util.Stack;

/**
 * 记录活着的页面：BaseFragmentActivity 在 onCreate 入栈、onDestroy 出栈
 */
public class ActivityManager {
    private static ActivityManager sInstance = new ActivityManager();
    private final Stack<Activity> mActivities = new Stack<Activity>();

    public static ActivityManager getInstance() {
        return sInstance;
    }

    private ActivityManager() {
    }

    public synchronized void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void popActivity(Activity activity) {
        // Removes the first matching entry; an activity that is not on the stack is ignored.
        mActivities.remove(activity);
    }

    /**
     * 首页（MainNewActivity）是否还在任务栈中
     */
    public synchronized boolean isMainActivityActive() {
        for (Activity activity : mActivities) {
            if (activity instanceof MainNewActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
