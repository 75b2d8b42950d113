/*
 * Application subclass that publishes itself through a static field, brings up its subsystems in
 * onCreate and receives its own activity lifecycle callbacks. Created activities are appended to a
 * list that is locked on itself, read by getCurActivity and the finishing methods, and pruned on
 * destroy. Start and stop callbacks move a counter that isForeground reads and that fires the
 * foreground and background notices at its edges.
 */
package com.jalvono.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.database.greendao.DaoManager;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.library.manager.AppStatusManager;
import com.jalvono.library.manager.DataMigrationManger;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版模块的应用基类：启动时初始化缓存、数据库、路由、网络和动态配置，并记录打开的页面和前后台状态
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String DEFAULT_APP_URL = "https://api.community.example/app.do";

    /**
     * Null until onCreate runs, so both static getters return null before that.
     */
    private static BaseApplication sInstance;
    private final List<Activity> mActivities = new ArrayList<>();
    private int mStartedCount = 0;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static BaseApplication getApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(this);
        // CacheManager has to be ready before the getString call below reads the saved app URL.
        CacheManager.getInstance().init(this);
        DaoManager.init(this);
        DataMigrationManger.getInstance().init(this);
        ARouter.init(this);
        // DEFAULT_APP_URL is only the fallback passed to getString for the "app_url" preference.
        String appUrl = CacheManager.getInstance().getString(Cacheable.CACHETYPE.SHARE_PREFS, "app_url", DEFAULT_APP_URL);
        RetrofitServiceManager.getInstance().init(this, appUrl);
        ImageLoader.getInstance().init(this);
        ConfigurableManager.getInstance().init();
    }

    /**
     * 最上层的页面，没有时为 null
     */
    public Activity getCurActivity() {
        synchronized (mActivities) {
            // The list is in creation order, so this is the most recently created activity not yet
            // destroyed, which may differ from the resumed one.
            return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }

    /**
     * 关闭除 keep 以外的所有页面
     */
    public void popAllActivityExceptOne(Activity keep) {
        List<Activity> copy;
        synchronized (mActivities) {
            // Finishing from a snapshot keeps the loop independent of later removals in
            // onActivityDestroyed and keeps the finish calls outside the lock.
            copy = new ArrayList<>(mActivities);
        }
        for (Activity activity : copy) {
            // Activities already finishing are left alone, so finish is not requested twice.
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有页面
     */
    public void exitApp() {
        // null matches no tracked activity, so every one is asked to finish.
        popAllActivityExceptOne(null);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (mActivities) {
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        // Only the step from 0 to 1 counts as entering the foreground; moving between activities
        // keeps the count above zero.
        if (mStartedCount == 1) {
            AppStatusManager.getInstance().notifyForegroundChange();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        // Only dropping to 0 fires the background notice.
        if (mStartedCount == 0) {
            AppStatusManager.getInstance().notifyBackgroundChange();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }
}
