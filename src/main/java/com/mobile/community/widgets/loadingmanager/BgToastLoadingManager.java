/*
 * A background loading manager that swaps some in-place views for toasts. Response errors with a
 * code of 1000 or more attach this view to the parent as the error panel, while smaller codes only
 * show an error toast. Empty data always detaches the view and shows a toast instead of the panel.
 */
package com.mobile.community.widgets.loadingmanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.utils.ToastUtils;

public class BgToastLoadingManager extends BgLoadingManager {
    public BgToastLoadingManager (Context context){
        super(context);
    }
    @Override
    public View showResponseErrorView(ViewGroup parentView, int errorCode, String msg, ViewGroup.LayoutParams params) {
        beginLoaingView.setVisibility(GONE);
        animationDrawable.stop();
        netErrorView.setVisibility(VISIBLE);
        emptyDataView.setVisibility(GONE);
        if (!TextUtils.isEmpty(msg)) {
            TextView tipMsgTv = netErrorView.findViewById(R.id.loaing_neterror_tv);
            tipMsgTv.setText(msg);
        }
        // Detach from any earlier parent first, since a view can have only one parent and addView
        // throws if it already has one.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Example: errorCode 1000 adds the panel showing msg; errorCode 500 leaves the view
        // detached and shows only an error toast with msg.
        if(errorCode>=1000){
            parentView.addView(this, params);
        }else {
            ToastUtils.showErrorToast(mContext,msg);
        }
        return this;
    }
    @Override
    public View showEmptyDataView(ViewGroup parentView, String msg, ViewGroup.LayoutParams params) {
        beginLoaingView.setVisibility(GONE);
        animationDrawable.stop();
        netErrorView.setVisibility(GONE);
        emptyDataView.setVisibility(VISIBLE);
        // The empty view is made visible, but this method only detaches the manager and never
        // re-adds it, so the user sees only the toast.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.showShortToast(mContext,msg);
        }else  ToastUtils.showShortToast(mContext,R.string.empty_data_tips);
        return this;
    }
}
