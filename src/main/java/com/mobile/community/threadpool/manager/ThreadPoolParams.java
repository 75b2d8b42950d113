/*
 * Immutable holder for the sizes and timing used to build a pool; ThreadPoolManager fills it and
 * passes it to the BaseThreadPool constructor. All five values are set once in the constructor and
 * only read back through getters, with no checks on their ranges.
 */
package com.mobile.community.threadpool.manager;

/**
 * 线程池参数
 */
public class ThreadPoolParams {

    private int corePoolSize;
    private int maximumPoolSize;
    private long keepAliveTime;
    private int poolQueueSize;
    private boolean allowCoreThreadTimeOut;

    public ThreadPoolParams(int corePoolSize, int maximumPoolSize, long keepAliveTime, int poolQueueSize,
                            boolean allowCoreThreadTimeOut) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveTime = keepAliveTime;
        this.poolQueueSize = poolQueueSize;
        this.allowCoreThreadTimeOut = allowCoreThreadTimeOut;
    }

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public int getMaximumPoolSize() {
        return maximumPoolSize;
    }

    public long getKeepAliveTime() {
        return keepAliveTime;
    }

    public int getPoolQueueSize() {
        return poolQueueSize;
    }

    public boolean isAllowCoreThreadTimeOut() {
        return allowCoreThreadTimeOut;
    }
}
