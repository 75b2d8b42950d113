package com.mobile.community.threadpool.constant;

/**
 * 存储线程池里的 一些静态常量等
 */
public class ThreadPoolConst {

    /**
     * 默认的 工作线程数 的数量
     */
    public static final int DEFAULT_CORE_POOL_SIZE = 3;

    /**
     * 默认的 工作队列 的大小
     */
    public static final int DEFAULT_WORK_QUEUE_SIZE = 10;



    /**
     *  一般任务的线程池
     */
    public static final int THREAD_TYPE_WORK = 0;

    /**
     *  简单http请求的线程池
     */
    public static final int THREAD_TYPE_SIMPLE_HTTP = 1;


    /**
     * 文件请求 的线程池
     */
    public static final int THREAD_TYPE_FILE_HTTP = 2;

    /**
     * 定时任务的线程池
     */
    public static final int THREAD_TYPE_SCHEDULED = 3;
    /**
     * 其他的线程池
     */
    public static final int THREAD_TYPE_OTHERS = 4;




    /**
     * 线程池保持时间
     */
    public static final long KEEP_ALIVE_TIME = 60;


}
