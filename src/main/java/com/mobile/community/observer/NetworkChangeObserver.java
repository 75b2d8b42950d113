package com.mobile.community.observer;

/**
 * 网络改变情况观察者
 */
public interface NetworkChangeObserver {
    /**
     * 网络连接
     * @param networkType 网络类型：WIFI /GPRS
     */
    public void onNetWorkStateConnected(int networkType);

    /** 网络断开 */
    public void onNetWorkStateDisConnected();
}
