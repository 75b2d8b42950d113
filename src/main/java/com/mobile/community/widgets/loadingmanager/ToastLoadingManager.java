/*
 * Gives loading feedback as toasts instead of views. Every show method returns null and never adds
 * anything to the parent, so callers get only short messages for empty data, response errors and
 * network errors. The needShowToast flag, set through setSetShowToast, controls only the
 * response-error toast. The empty-data and network-error toasts are always shown.
 */
package com.mobile.community.widgets.loadingmanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.ToastUtils;

public class ToastLoadingManager implements LoadingManager {

	/** 显示Toast context */
	private Context mContext;
	/** 是否可以显示Toast */
	protected boolean needShowToast = true;

	public ToastLoadingManager(Context context) {
		this.mContext = context;
	}

	@Override
	public View showBeginLoaingView(ViewGroup parentView,
			ViewGroup.LayoutParams params) {
		return null;
	}

	@Override
	public View showEmptyDataView(ViewGroup parentView, String emptyTip, ViewGroup.LayoutParams params) {
		// A null or empty tip falls back to the generic empty-data string resource.
		if(!TextUtils.isEmpty(emptyTip)) {
			ToastUtils.showShortToast(mContext, emptyTip);
		} else {
			ToastUtils.showShortToast(mContext, mContext.getString(R.string.empty_data_tips));
		}
		return null;
	}

	@Override
	public View showResponseErrorView(ViewGroup parentView, int statusCode, String error,
			ViewGroup.LayoutParams params) {
		if(needShowToast) {
			ToastUtils.showShortToast(mContext, error);
		}
		return null;
	}

	@Override
	public View showNetErrorView(ViewGroup parentView,
			ViewGroup.LayoutParams params) {
		ToastUtils.showErrorToast(mContext, mContext.getString(R.string.network_error));
		return null;
	}

	@Override
	public View showSuccessView(ViewGroup parentView) {
		return null;
	}

	@Override
	public void setSetShowToast(boolean needShowToast) {
		this.needShowToast = needShowToast;
	}

	/**
	 * Returns false because this manager never creates an empty-data view.
	 */
	@Override
	public boolean isShowEmptyDataView() {
		return false;
	}

	@Override
	public void setReloadDataWhenClick(View.OnClickListener onClick) {

	}

	@Override
	public void setCancleClickListener(View.OnClickListener onClick) {

	}

	@Override
	public void clearViews() {

	}

	@Override
	public boolean needShowToast() {
		return needShowToast;
	}

	@Override
	public boolean needRemoveRequest() {
		return true;
	}

    @Override
    public BaseNewFragment.LoadingUiType uiType() {
        return BaseNewFragment.LoadingUiType.TOAST;
    }

}
