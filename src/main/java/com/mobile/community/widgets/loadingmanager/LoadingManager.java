/*
 * Declares the per-state hooks that a request flow calls to change the UI. Begin, network error,
 * empty, response error and success each take the container and return a view or null. Toast
 * switching, reload and cancel click handlers, clearing, and a LoadingUiType tag complete the
 * contract.
 */
package com.mobile.community.widgets.loadingmanager;

import android.view.View;
import android.view.ViewGroup;

import com.mobile.community.fragment.BaseNewFragment;

/**
 * 请求队列的加载界面：开始、网络错误、空数据、返回码错误、成功各状态的显示方式。
 */
public interface LoadingManager {

    /**
     * 请求失败后是否从队列中移除
     */
    boolean needRemoveRequest();

    boolean needShowToast();

    void setSetShowToast(boolean setShowToast);

    View showBeginLoaingView(ViewGroup parentView, ViewGroup.LayoutParams params);

    View showNetErrorView(ViewGroup parentView, ViewGroup.LayoutParams params);

    View showEmptyDataView(ViewGroup parentView, String msg, ViewGroup.LayoutParams params);

    boolean isShowEmptyDataView();

    View showResponseErrorView(ViewGroup parentView, int errorCode, String msg, ViewGroup.LayoutParams params);

    View showSuccessView(ViewGroup parentView);

    void setReloadDataWhenClick(View.OnClickListener onBgViewClickListener);

    void clearViews();

    BaseNewFragment.LoadingUiType uiType();

    void setCancleClickListener(View.OnClickListener cancleClickListener);
}
