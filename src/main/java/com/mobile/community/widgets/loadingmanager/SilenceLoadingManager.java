/*
 * A loading manager that shows nothing for any state. Every show method returns null without
 * touching the parent, clearViews and the listener setters do nothing, and it reports the SILENCE
 * type. The toast flag is its only state, and it is stored but never consulted here.
 */
package com.mobile.community.widgets.loadingmanager;

import android.view.View;
import android.view.ViewGroup;

import com.mobile.community.fragment.BaseNewFragment;

public class SilenceLoadingManager implements LoadingManager {
    /**
     * Defaults to true and changes only through setSetShowToast.
     */
    protected boolean needShowToast=true;
    @Override
    public boolean needRemoveRequest() {
        // Constant true, the same answer as BgLoadingOnceManager.
        return true;
    }

    @Override
    public boolean needShowToast() {
        return needShowToast;
    }

    @Override
    public void setSetShowToast(boolean setShowToast) {
        this.needShowToast = setShowToast;
    }

    @Override
    public View showBeginLoaingView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        return null;
    }

    @Override
    public View showNetErrorView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        return null;
    }

    @Override
    public View showEmptyDataView(ViewGroup parentView, String msg, ViewGroup.LayoutParams params) {
        return null;
    }

    @Override
    public boolean isShowEmptyDataView() {
        // Always false, since no empty view is ever shown.
        return false;
    }

    @Override
    public View showResponseErrorView(ViewGroup parentView, int errorCode, String msg, ViewGroup.LayoutParams params) {
        return null;
    }

    @Override
    public View showSuccessView(ViewGroup parentView) {
        return null ;
    }

    @Override
    public void setReloadDataWhenClick(final View.OnClickListener onBgViewClickListener) {

    }

    @Override
    public void clearViews() {
    }

    @Override
    public BaseNewFragment.LoadingUiType uiType() {
        return BaseNewFragment.LoadingUiType.SILENCE;
    }

    @Override
    public void setCancleClickListener(View.OnClickListener cancleClickListener) {

    }
}
