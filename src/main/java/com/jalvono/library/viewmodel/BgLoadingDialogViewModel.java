/*
 * Adds in-page status states on top of the loading dialog: loading, retry, empty and no network,
 * each shown with a tip text. Each show method sets rootShow, turns the other three flags off,
 * turns its own on and sets mTips, so at most one state is active when it returns. dismissAll
 * hides them all. Subclasses supply the retry click handler.
 */
package com.jalvono.library.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.jalvono.library.R;

/**
 * 这个ViewModel继承自LoadingDialogViewModel，扩展了页面内的加载、重试、空数据及无网络状态
 */
public abstract class BgLoadingDialogViewModel extends LoadingDialogViewModel {
    // LoadingLayoutBinding root 是否显示
    public final ObservableBoolean rootShow = new ObservableBoolean(false);
    // 是否显示Container Loading
    public final ObservableBoolean showLoading = new ObservableBoolean(false);
    // 是否显示Root Container Empty
    public final ObservableBoolean showEmpty = new ObservableBoolean(false);
    // 是否显示Root Retry
    public final ObservableBoolean showRetry = new ObservableBoolean(false);
    // 是否显示网络错误
    public final ObservableBoolean showNoNet = new ObservableBoolean(false);
    // Loading 或者 Retry、Empty 的描述文字
    public final ObservableField<String> mTips = new ObservableField<>();
    // 背景类型：无网络为1，重试或空数据为0
    public ObservableInt mBackground = new ObservableInt();

    /**
     * --------------------------------------------内部LoadingLayout控制-----------------------------------------
     */

    public void showLoading() {
        showLoading(R.string.btn_loading);
    }

    public void showLoading(int resId) {
        // The other flags are cleared before this one is set, so observers never see two states on
        // at once.
        rootShow.set(true);
        showEmpty.set(false);
        showRetry.set(false);
        showNoNet.set(false);
        showLoading.set(true);
        // mBackground is left as it was, keeping whatever the previous retry, empty or no-network
        // call set.
        mTips.set(getAppContext().getString(resId));
    }

    public void showRetry() {
        showRetry(R.string.btn_text_retry);
    }

    public void showRetry(int resId) {
        rootShow.set(true);
        showLoading.set(false);
        showEmpty.set(false);
        showNoNet.set(false);
        showRetry.set(true);
        mBackground.set(0);
        mTips.set(getAppContext().getString(resId));
    }

    public void showEmpty() {
        showEmpty(R.string.empty_data_tips);
    }

    public void showEmpty(int resId) {
        // Resource ids are resolved here and passed to the String overload, the only one that
        // takes raw text.
        showEmpty(getAppContext().getString(resId));
    }

    public void showEmpty(String msg) {
        rootShow.set(true);
        showLoading.set(false);
        showRetry.set(false);
        showNoNet.set(false);
        showEmpty.set(true);
        mBackground.set(0);
        mTips.set(msg);
    }

    public void showNoNet() {
        showNoNet(R.string.network_error_tips);
    }

    public void showNoNet(int resId) {
        rootShow.set(true);
        showLoading.set(false);
        showRetry.set(false);
        showEmpty.set(false);
        showNoNet.set(true);
        // 1 marks the no-network background; retry and empty set 0.
        mBackground.set(1);
        mTips.set(getAppContext().getString(resId));
    }

    /**
     * 关闭所有的Loading
     */
    public void dismissAll() {
        // mTips and mBackground are not reset, so the next show call overwrites them.
        rootShow.set(false);
        showLoading.set(false);
        showRetry.set(false);
        showEmpty.set(false);
        showNoNet.set(false);
    }

    /**
     * Retry监听，子类需要实现
     */
    public abstract View.OnClickListener onRetryClick();
}
