/*
 * Runs patch merging and APK verification for an update task off the main thread, then posts
 * either an install step or a failure step back to the main thread. startDiffUpdate lazily starts
 * one worker thread, which later calls reuse, and queues the merge on it. mergeAndInstall succeeds
 * only when the merge and the verification both pass.
 */
package com.qihoo.appstore.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.appstore.common.diffupdate.DiffMergeManager;
import com.qihoo.appstore.common.download.ApkVerifier;
import com.qihoo.appstore.common.download.model.UpdateTask;
import com.qihoo.appstore.common.utils.LogUtils;
import com.qihoo.appstore.common.utils.notify.UpdateNotifier;
import com.qihoo.appstore.common.utils.thread.WorkerThread;

/**
 * Description: 增量更新管理
 *      合并增量包并且安装
 */
public class DiffUpdateManager {
    Handler mainHandler = new Handler(Looper.getMainLooper());
    WorkerThread mergeManager = null;
    private static DiffUpdateManager sInstance = new DiffUpdateManager();

    public static DiffUpdateManager getInstance() {
        return sInstance;
    }

    public DiffUpdateManager() {

    }

    /**
     * 开始增量更新合并
     */
    public void startDiffUpdate(final Context context, final UpdateTask task) {
        if (mergeManager == null)
        {
            mergeManager = new WorkerThread("install_thread");
            mergeManager.start();
        }
        mergeManager.post(new Runnable() {

            @Override
            public void run() {
                mergeAndInstall(context,task);
            }
        });
        // The merge-started notice is sent right after queueing, before the merge has run, and
        // only when the task has a package name.
        if (!TextUtils.isEmpty(task.packageName)) {
            UpdateNotifier.onMergeStarted(context, task.packageName);
        }
    }

    /**
     * 合并增量更新包，并且安装
     */
    void mergeAndInstall(Context context,UpdateTask task)
    {
        LogUtils.log("DiffUpdate", "mergeApk run() begin " + this.hashCode());
        boolean result = false;
        if (DiffMergeManager.getInstance().mergeApk(task))
        {
            LogUtils.log("DiffUpdate", "mergeApk merge ok ");
            ApkVerifier.getInstance();
            if (ApkVerifier.verify(task))
            {
                LogUtils.log("DiffUpdate", "mergeApk check ok 2 ");
                result = true;
            }
        }

        // A failed merge and a failed verification both land here, because result starts false.
        if (!result)
        {
            // merge failed
            mainHandler.post(new MergeFailedRunnable(this, task));
        }
        else
        {
            mainHandler.post(new InstallRunnable(this, context, task));
        }
    }

}
