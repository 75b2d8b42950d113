package com.mobile.community.observer;

/**
 * 检查是否有升级的包情况观察者
 */
public interface CheckUpdateChangeObserver {
    /** 检查可升级的包发生变化 */
    public void onCheckUpdateChange();
}
