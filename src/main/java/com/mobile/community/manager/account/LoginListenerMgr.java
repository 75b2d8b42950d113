/*
 * Holds one process-wide, ordered list of login listeners and sends success, failure and logout
 * events to each of them. Adding and removing listeners lock the instance. Notification loops over
 * a copy taken under that lock, so the callbacks run without holding it.
 */
package com.mobile.community.manager.account;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态的广播：登录页、启动页、设置页在登录成功、失败、退出时通知，
 * 需要跟着账号登录登出的模块（如智能家居 SDK）注册监听。按注册顺序通知
 */
public class LoginListenerMgr {
    private static LoginListenerMgr sInstance = new LoginListenerMgr();
    private final List<OnLoginListener> mListeners = new ArrayList<OnLoginListener>();

    public static LoginListenerMgr getInstance() {
        return sInstance;
    }

    private LoginListenerMgr() {
    }

    public synchronized void addListener(OnLoginListener listener) {
        // Null and already registered listeners are skipped, so a listener is called at most once
        // per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(OnLoginListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 通知时用一份副本，监听者可以在回调里注销自己
     */
    private synchronized List<OnLoginListener> copyListeners() {
        return new ArrayList<OnLoginListener>(mListeners);
    }

    public void notifySuccess() {
        for (OnLoginListener listener : copyListeners()) {
            listener.onLoginSuccess();
        }
    }

    public void notifyFailed() {
        for (OnLoginListener listener : copyListeners()) {
            listener.onLoginFailed();
        }
    }

    public void notifyLogout() {
        for (OnLoginListener listener : copyListeners()) {
            listener.onLogout();
        }
    }
}
