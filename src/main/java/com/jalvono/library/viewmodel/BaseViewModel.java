/*
 * Base ViewModel that is also a data-binding Observable, so layouts can bind to it directly. Page
 * actions such as closing the page or hiding the keyboard are signalled by flipping
 * ObservableBoolean fields that the view layer watches. Toasts and routing use the application
 * context. Property callbacks live in a registry created on first registration. Cached state read
 * through CacheInject at construction is written back in onCleared.
 */
package com.jalvono.library.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.PropertyChangeRegistry;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalvono.cache.CacheBinder;
import com.jalvono.cache.CacheInject;
import com.jalvono.library.BaseApplication;
import com.jalvono.utils.StringUtils;
import com.jalvono.utils.ToastUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ViewModel基类
 */
public class BaseViewModel extends ViewModel implements Observable {
    /**
     * Null until the first callback is added; the remove and notify methods return early while it
     * is null.
     */
    private transient PropertyChangeRegistry mCallbacks;
    // 关闭页面
    public final ObservableBoolean onViewFinished = new ObservableBoolean(false);
    // 关闭键盘
    public final ObservableBoolean closeKeyBoard = new ObservableBoolean(false);
    /**
     * Read when the ViewModel is constructed, so cached values are loaded before any subclass
     * logic runs.
     */
    CacheBinder mCacheBinder = CacheInject.read(this);

    /**
     * 注解  使用该注解的method将作为点击事件的响应方法
     */
    @Target({ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    protected @interface BindView {

    }

    /**
     * 注解  使用该注解的method将作为动态绑定布局的响应方法
     */
    @Target({ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    protected @interface Command {

    }

    /**
     * 标记该页面(viewModel)对应的布局文件完成了关闭的动作
     */
    public void finish() {
        // ObservableBoolean notifies only when the value changes, so repeated calls signal once
        // unless something resets it to false.
        onViewFinished.set(true);
    }

    /**
     * toast
     */
    public void showToast(int resId) {
        ToastUtils.showDefToast(getAppContext(), resId);
    }

    public void showToast(String msg) {
        // The message is passed through convertNullString first so a null message is not handed
        // directly to the toast helper.
        ToastUtils.showDefToast(getAppContext(), StringUtils.convertNullString(msg));
    }

    public void showErrorToast(String error) {
        ToastUtils.showErrorToast(getAppContext(), StringUtils.convertNullString(error));
    }

    public void showErrorToast(int resourceId) {
        ToastUtils.showErrorToast(getAppContext(), resourceId);
    }

    public void showSuccessToast(String success) {
        ToastUtils.showSuccessToast(getAppContext(), StringUtils.convertNullString(success));
    }

    public void showSuccessToast(int resourceId) {
        ToastUtils.showSuccessToast(getAppContext(), resourceId);
    }

    /**
     * 关闭键盘
     */
    public void closeKeyBoard() {
        // This is a one-way signal like onViewFinished: once true, later calls do not notify again
        // until it is reset.
        closeKeyBoard.set(true);
    }

    /**
     * 获取 {@link BaseApplication} 的context
     */
    protected Context getAppContext() {
        // Uses the application context, so toasts and resource lookups do not hold an Activity
        // reference.
        return BaseApplication.getApplication();
    }

    /**
     * ARouter 路由跳转
     */
    public void startActivityByARouter(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    @Override
    public void addOnPropertyChangedCallback(
            @NonNull Observable.OnPropertyChangedCallback callback) {
        // Only the lazy creation is locked; the data binding registry synchronizes its own add,
        // remove and notify.
        synchronized (this) {
            if (mCallbacks == null) {
                mCallbacks = new PropertyChangeRegistry();
            }
        }
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(
            @NonNull Observable.OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.remove(callback);
    }

    public void notifyChange() {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        // Field id 0 is data binding's id for all properties, so every bound expression on this
        // object is re-evaluated.
        mCallbacks.notifyCallbacks(this, 0, null);
    }

    public void notifyPropertyChanged(int fieldId) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.notifyCallbacks(this, fieldId, null);
    }

    @Override
    protected void onCleared() {
        if (mCacheBinder != null) {
            // Cache is saved before super.onCleared so subclass fields are still intact when
            // written.
            mCacheBinder.saveCache(this);
        }
        super.onCleared();
    }

    public void onClick(View view) {
    }
}
