/*
 * Process-wide holder of the unread message count, shared through a lazily created singleton; the
 * count lives only in memory and starts at 0.
 */
package com.mobile.community.utils;

/**
 * 未读消息数，首页与个人中心共用
 */
public class MsgCountTool {

    private static MsgCountTool sInstance;

    private int mNoReadCount;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized MsgCountTool getInstance() {
        if (sInstance == null) {
            sInstance = new MsgCountTool();
        }
        return sInstance;
    }

    public int getNoReadCount() {
        return mNoReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        mNoReadCount = noReadCount;
    }
}
