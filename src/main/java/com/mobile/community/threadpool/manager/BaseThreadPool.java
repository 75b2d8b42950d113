/*
 * A ThreadPoolExecutor built entirely from a ThreadPoolParams object, with keep-alive counted in
 * seconds and a caller-runs rejection policy.
 */
package com.mobile.community.threadpool.manager;

import android.os.Build;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 基础线程池
 */
public class BaseThreadPool extends ThreadPoolExecutor {

    /**
     * 通过 线程池参数 构造函数：
     */
    public BaseThreadPool(ThreadPoolParams threadPoolParams) {


        // A queue size of zero or less gives a SynchronousQueue, which holds no tasks; a positive
        // size such as 10 gives a LinkedBlockingDeque bounded at 10. Once threads and queue are
        // full, CallerRunsPolicy runs the task on the submitting thread.
        super(threadPoolParams.getCorePoolSize(), threadPoolParams.getMaximumPoolSize(),
                threadPoolParams.getKeepAliveTime(), TimeUnit.SECONDS,
                threadPoolParams.getPoolQueueSize() <= 0 ? new SynchronousQueue<Runnable>() : new LinkedBlockingDeque<Runnable>(threadPoolParams.getPoolQueueSize()),
                new ThreadPoolExecutor.CallerRunsPolicy());

        // The timeout flag is applied only above GINGERBREAD_MR1; on lower SDK levels core threads
        // keep the executor default of never timing out.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            allowCoreThreadTimeOut(threadPoolParams.isAllowCoreThreadTimeOut());
        }
    }

}
