/*
 * Keeps one process-wide list of listeners and tells each of them when the theme switches between
 * dark and light mode. Callers register and unregister listeners, and notifyThemeChange passes the
 * new mode to each one in insertion order.
 */
package com.jalvono.library.manager;

import java.util.Stack;

/**
 * 主题管理
 */
public class ThemeManager {

    /**
     * Holds each listener at most once, because addListener skips duplicates.
     */
    private Stack<OnThemeChangeLinstener> listeners = new Stack<>();

    public static ThemeManager getInstance() {
        return ThemeManager.SingletonHolder.ourInstance;
    }

    private ThemeManager() {
    }

    public synchronized void addListener(OnThemeChangeLinstener linstener) {
        if (!listeners.contains(linstener)) {
            listeners.add(linstener);
        }
    }

    public synchronized void removeListener(OnThemeChangeLinstener linstener) {
        if (listeners.contains(linstener)) {
            listeners.remove(linstener);
        }
    }

    public void notifyThemeChange(boolean isDarkModel) {
        // Iterates over an array copy, so a listener can unregister itself inside onThemeChange
        // without disturbing the loop.
        for (OnThemeChangeLinstener linstener : listeners.toArray(new OnThemeChangeLinstener[0])) {
            linstener.onThemeChange(isDarkModel);
        }
    }

    public interface OnThemeChangeLinstener {
        void onThemeChange(boolean isDarkMode);
    }

    private static class SingletonHolder {
        private static final ThemeManager ourInstance = new ThemeManager();
    }
}
