/*
 * Ties the in-flight YJLGsonRequests, keyed by request tag, to one LoadingManager whose views show
 * their loading, error and success states. addRequestAndCallbackListener fills the request and
 * listener maps together, and removeRequestAndCallbackListener or clearData empty them together.
 * Every view call is skipped when no LoadingManager is set. The toast flag is passed to whichever
 * manager is set.
 */
package com.mobile.community.request;

import android.view.ViewGroup;

import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.LinkedHashMap;
import java.util.Collections;

/**
 * 一个请求队列：按加入顺序保存请求及其原始回调，并用 LoadingManager 显示队列的加载状态。
 */
public class RequestUiManager {

    private String queueTag;
    private LoadingManager loadingManager;
    /**
     * Kept in insertion order and wrapped for synchronization, so getRequestsMap returns keys in
     * the order requests were added. Anyone iterating the returned map has to lock on it.
     */
    private final Map<Object, YJLGsonRequest> requestsMap = Collections.synchronizedMap(new LinkedHashMap<Object, YJLGsonRequest>());
    /**
     * A concurrent map rejects null values, which is why a null listener is simply not stored
     * below.
     */
    private final Map<Object, YJLGsonRequest.ResponseCallbackListener> callbackListenersMap = new ConcurrentHashMap<>();
    /**
     * Controls whether the first loading view is shown.
     */
    private boolean displayBeginLoding = true;
    /**
     * Stored here so that a LoadingManager set later gets the same toast setting.
     */
    private boolean needShowToast = true;

    public RequestUiManager(LoadingManager loadingManager) {
        this.loadingManager = loadingManager;
    }

    public String getQueueTag() {
        return queueTag;
    }

    public void setQueueTag(String queueTag) {
        this.queueTag = queueTag;
    }

    public LoadingManager getLoadingManager() {
        return loadingManager;
    }

    public void setLoadingManager(LoadingManager loadingManager) {
        this.loadingManager = loadingManager;
        if (loadingManager != null) {
            loadingManager.setSetShowToast(needShowToast);
        }
    }

    public boolean isSameLoadingManagerUi(BaseNewFragment.LoadingUiType uiType) {
        return loadingManager != null && loadingManager.uiType() == uiType;
    }

    public void setNeedShowToast(boolean needShowToast) {
        this.needShowToast = needShowToast;
        if (loadingManager != null) {
            loadingManager.setSetShowToast(needShowToast);
        }
    }

    public void addRequestAndCallbackListener(YJLGsonRequest request, YJLGsonRequest.ResponseCallbackListener listener) {
        // A second request with the same tag replaces the first in both maps. A null listener
        // leaves any earlier listener under that tag in place.
        requestsMap.put(request.getRequestTag(), request);
        if (listener != null) {
            callbackListenersMap.put(request.getRequestTag(), listener);
        }
    }

    public void removeRequestAndCallbackListener(Object requestTag) {
        requestsMap.remove(requestTag);
        callbackListenersMap.remove(requestTag);
    }

    public Map<Object, YJLGsonRequest> getRequestsMap() {
        return requestsMap;
    }

    public Map<Object, YJLGsonRequest.ResponseCallbackListener> getCallbackListenersMap() {
        return callbackListenersMap;
    }

    public YJLGsonRequest.ResponseCallbackListener getRequestCallBackListener(YJLGsonRequest request) {
        return callbackListenersMap.get(request.getRequestTag());
    }

    /**
     * Without a LoadingManager, requests are always removed; otherwise the manager decides.
     */
    public boolean needRemoveRequest() {
        return loadingManager == null || loadingManager.needRemoveRequest();
    }

    public void clearData() {
        // Every tracked request is cancelled before the maps are emptied.
        for (YJLGsonRequest request : requestsMap.values()) {
            request.cancel();
        }
        requestsMap.clear();
        callbackListenersMap.clear();
    }

    public void setDisplayBeginLoding(boolean displayBeginLoding) {
        this.displayBeginLoding = displayBeginLoding;
    }

    public void showBeginLoaingView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        // The begin view needs both a manager and the display flag.
        if (loadingManager != null && displayBeginLoding) {
            loadingManager.showBeginLoaingView(parentView, params);
        }
    }

    public void showNetErrorView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        if (loadingManager != null) {
            loadingManager.showNetErrorView(parentView, params);
        }
    }

    public void showResponseErrorView(ViewGroup parentView, int code, String msg, ViewGroup.LayoutParams params) {
        if (loadingManager != null) {
            loadingManager.showResponseErrorView(parentView, code, msg, params);
        }
    }

    public void showSuccessView(ViewGroup parentView) {
        if (loadingManager != null) {
            loadingManager.showSuccessView(parentView);
        }
    }

    /**
     * Dismissing is done through showSuccessView, so it shows the same state as a success.
     */
    public void dismissLoadingView(ViewGroup parentView) {
        if (loadingManager != null) {
            loadingManager.showSuccessView(parentView);
        }
    }
}
