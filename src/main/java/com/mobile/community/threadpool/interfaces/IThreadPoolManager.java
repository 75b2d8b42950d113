package com.mobile.community.threadpool.interfaces;

import com.mobile.community.threadpool.manager.ThreadTaskObject;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池操作接口
 */
public interface IThreadPoolManager {

    /**
     * 添加任务
     *
     * @param runnable
     */
    public void addTask(ThreadTaskObject runnable);

    /**
     * 移除任务(成功移除，返回true；否则，返回false)
     *
     * @param runnable
     */
    public boolean removeTask(ThreadTaskObject runnable);

    /**
     * 停止所有任务，结束线程池
     */
    public void stopAllTask();


    /**
     * 获取线程池（通过线程池类型标识来 区分）
     *
     * @param threadPoolType 线程池类型
     */
    public ThreadPoolExecutor getThreadPool(int threadPoolType);


    /**
     * 添加延迟任务
     *
     * @param runnable
     * @param delayTimeSec   延迟时间
     * @param periodTimeLong 定期时间执行
     */
    public void addScheduledTask(ThreadTaskObject runnable, long delayTimeSec, long periodTimeLong, TimeUnit timeUnit);

}
