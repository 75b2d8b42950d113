/*
 * Runs tasks on thread pools keyed by each task's pool type, and keeps one shared scheduled pool
 * for delayed and repeating work. A pool is created the first time its type is used, or again
 * after it was shut down. Because addTask goes through getThreadPool, calling stopAllTask and then
 * addTask gives fresh pools rather than rejected work. Every read or write of the map and the
 * scheduled pool happens under the instance lock.
 */
package com.mobile.community.threadpool.manager;

import android.util.SparseArray;

import com.mobile.community.threadpool.constant.ThreadPoolConst;
import com.mobile.community.threadpool.interfaces.IThreadPoolManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理：每种任务类型一个线程池（按需创建），定时任务另用一个定时线程池
 */
public class ThreadPoolManager implements IThreadPoolManager {

    private final SparseArray<ThreadPoolExecutor> mThreadPools = new SparseArray<>();
    private ScheduledExecutorService mScheduledPool;

    @Override
    public void addTask(ThreadTaskObject runnable) {
        if (runnable == null) {
            return;
        }
        getThreadPool(runnable.getThreadPoolType()).execute(runnable);
    }

    @Override
    public synchronized boolean removeTask(ThreadTaskObject runnable) {
        if (runnable == null) {
            return false;
        }
        ThreadPoolExecutor pool = mThreadPools.get(runnable.getThreadPoolType());
        // remove only drops a task still waiting in the queue; a running or finished task returns
        // false, as does a type that has no pool yet.
        return pool != null && pool.remove(runnable);
    }

    @Override
    public synchronized void stopAllTask() {
        for (int i = 0; i < mThreadPools.size(); i++) {
            mThreadPools.valueAt(i).shutdownNow();
        }
        mThreadPools.clear();
        if (mScheduledPool != null) {
            mScheduledPool.shutdownNow();
            mScheduledPool = null;
        }
    }

    @Override
    public synchronized ThreadPoolExecutor getThreadPool(int threadPoolType) {
        ThreadPoolExecutor pool = mThreadPools.get(threadPoolType);
        // A shut-down pool would reject every new task, so it is replaced rather than reused.
        if (pool == null || pool.isShutdown()) {
            // Every type gets the same sizing: the maximum is twice the core size, and the params
            // ask for idle core threads to time out.
            pool = new BaseThreadPool(new ThreadPoolParams(ThreadPoolConst.DEFAULT_CORE_POOL_SIZE,
                    ThreadPoolConst.DEFAULT_CORE_POOL_SIZE * 2, ThreadPoolConst.KEEP_ALIVE_TIME,
                    ThreadPoolConst.DEFAULT_WORK_QUEUE_SIZE, true));
            mThreadPools.put(threadPoolType, pool);
        }
        return pool;
    }

    @Override
    public synchronized void addScheduledTask(ThreadTaskObject runnable, long delayTimeSec, long periodTimeLong,
                                              TimeUnit timeUnit) {
        if (mScheduledPool == null || mScheduledPool.isShutdown()) {
            mScheduledPool = Executors.newScheduledThreadPool(ThreadPoolConst.DEFAULT_CORE_POOL_SIZE);
        }
        // A positive period repeats at a fixed rate after the first delay; zero or a negative
        // period runs once. Delay and period share timeUnit.
        if (periodTimeLong > 0) {
            mScheduledPool.scheduleAtFixedRate(runnable, delayTimeSec, periodTimeLong, timeUnit);
        } else {
            mScheduledPool.schedule(runnable, delayTimeSec, timeUnit);
        }
    }
}
