/*
 * Returns the thread-pool manager obtained from SingletonFactory.getInstance for the
 * ThreadPoolManager class, typed as IThreadPoolManager so callers see only that interface.
 */
package com.mobile.community.threadpool;

import com.mobile.community.threadpool.interfaces.IThreadPoolManager;
import com.mobile.community.threadpool.manager.ThreadPoolManager;

/**
 * 线程池 工厂类，以单例模式获取 线程池管理器
 */
public class ThreadPoolFactory {

    /**
     * 获取线程池管理者
     * @return
     */
    public static IThreadPoolManager getThreadPoolManager()  {

        return SingletonFactory.getInstance(ThreadPoolManager.class);
    }


}
