/*
 * Runs each AsyncTask on the shared thread pool, so several tasks can run at once.
 */
package com.mobile.community.zxing.scanning;

import android.os.AsyncTask;

/**
 * 在 AsyncTask 的线程池上并行执行任务
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

    @Override
    public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }
}
