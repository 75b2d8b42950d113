/*
 * Keeps one process-wide list of listeners that are told when the app moves to the foreground or
 * the background. Callers register and unregister listeners and other code calls the two notify
 * methods; listeners are called in insertion order.
 */
package com.jalvono.library.manager;

import java.util.Stack;

public class AppStatusManager {

    /**
     * Holds each listener at most once, because addListener skips duplicates.
     */
    private Stack<OnAppStatusLinstener> listeners = new Stack<>();

    public static AppStatusManager getInstance() {
        return SingletonHolder.ourInstance;
    }

    private AppStatusManager() {
    }

    public synchronized void addListener(OnAppStatusLinstener linstener) {
        if(!listeners.contains(linstener)) {
            listeners.add(linstener);
        }
    }

    public synchronized void removeListener(OnAppStatusLinstener linstener) {
        if(listeners.contains(linstener)) {
            listeners.remove(linstener);
        }
    }

    public void notifyForegroundChange() {
        // Iterates over an array copy, so a listener may add or remove listeners while being
        // notified without disturbing this loop.
        for(OnAppStatusLinstener linstener : listeners.toArray(new OnAppStatusLinstener[0])) {
            linstener.onForegroundStatus();
        }
    }

    public void notifyBackgroundChange() {
        for(OnAppStatusLinstener linstener : listeners.toArray(new OnAppStatusLinstener[0])) {
            linstener.onBackgroundStatus();
        }
    }

    public interface OnAppStatusLinstener {
        void onForegroundStatus();
        void onBackgroundStatus();
    }

    private static class SingletonHolder {
        private static final AppStatusManager ourInstance = new AppStatusManager();
    }
}
