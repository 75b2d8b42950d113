/*
 * Base for pooled work: subclasses write run(), and start() hands the task to the shared manager.
 * The manager picks the pool from getThreadPoolType, which is the work pool unless overridden.
 */
package com.mobile.community.threadpool.manager;

import com.mobile.community.threadpool.ThreadPoolFactory;
import com.mobile.community.threadpool.constant.ThreadPoolConst;

/**
 * 放进线程池的任务；getThreadPoolType 决定进哪一个线程池
 */
public abstract class ThreadTaskObject implements Runnable {

    public int getThreadPoolType() {
        return ThreadPoolConst.THREAD_TYPE_WORK;
    }

    /**
     * 交给线程池执行
     */
    public void start() {
        ThreadPoolFactory.getThreadPoolManager().addTask(this);
    }
}
