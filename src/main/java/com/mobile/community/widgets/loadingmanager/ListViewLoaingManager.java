/*
 * Implements the loading-state contract for pull-to-refresh lists: the loading state adds nothing
 * of its own, network and response errors become toasts when toasts are enabled, and only the
 * empty-data state puts a view on screen. A single empty view is inflated up front and reused.
 * showEmptyDataView moves it into the given parent, and clearViews or showSuccessView hides and
 * detaches it. isShowEmptyDataView reads that attached-and-visible state back.
 */
package com.mobile.community.widgets.loadingmanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.ToastUtils;

/**
 * 下拉刷新/上拉加载列表的加载界面：加载中由下拉控件自己显示，错误只提示，
 * 空数据时在列表上显示空数据页
 */
public class ListViewLoaingManager implements LoadingManager {

    private final Context mContext;
    private final View emptyDataView;
    private final TextView emptyDataTextView;
    /**
     * Gates both error toasts; setSetShowToast changes it.
     */
    private boolean needShowToast = true;

    public ListViewLoaingManager(Context context) {
        mContext = context;
        // Inflated with no parent so that showEmptyDataView can later attach it to whichever
        // container it is given.
        emptyDataView = LayoutInflater.from(context).inflate(R.layout.loading_list_empty, null);
        emptyDataTextView = (TextView) emptyDataView.findViewById(R.id.loaing_empty_tv);
    }

    @Override
    public boolean needRemoveRequest() {
        return true;
    }

    @Override
    public boolean needShowToast() {
        return needShowToast;
    }

    @Override
    public void setSetShowToast(boolean setShowToast) {
        needShowToast = setShowToast;
    }

    @Override
    public View showBeginLoaingView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        // Returns null because the pull-to-refresh control draws its own progress, so no view is
        // added.
        return null;
    }

    @Override
    public View showNetErrorView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        if (needShowToast) {
            ToastUtils.showErrorToast(mContext, R.string.network_error_tips);
        }
        return null;
    }

    @Override
    public View showEmptyDataView(ViewGroup parentView, String msg, ViewGroup.LayoutParams params) {
        // A null or empty msg falls back to the default empty-data string.
        emptyDataTextView.setText(TextUtils.isEmpty(msg) ? mContext.getString(R.string.empty_data_tips) : msg);
        emptyDataView.setVisibility(View.VISIBLE);
        // A view can have only one parent, so the shared view is detached first; a second call
        // with a different parent moves it instead of throwing.
        if (emptyDataView.getParent() != null) {
            ((ViewGroup) emptyDataView.getParent()).removeView(emptyDataView);
        }
        if (parentView != null) {
            // With null params the parent's default layout params are used.
            if (params == null) {
                parentView.addView(emptyDataView);
            } else {
                parentView.addView(emptyDataView, params);
            }
        }
        return emptyDataView;
    }

    @Override
    public boolean isShowEmptyDataView() {
        // True only while the view is both attached and VISIBLE; clearViews makes both false.
        return emptyDataView.getParent() != null && emptyDataView.getVisibility() == View.VISIBLE;
    }

    @Override
    public View showResponseErrorView(ViewGroup parentView, int errorCode, String msg, ViewGroup.LayoutParams params) {
        // A null or empty message shows no toast; errorCode is not used here.
        if (needShowToast && !TextUtils.isEmpty(msg)) {
            ToastUtils.showErrorToast(mContext, msg);
        }
        return null;
    }

    @Override
    public View showSuccessView(ViewGroup parentView) {
        // On success the empty view is removed and null is returned, since the list itself is the
        // content.
        clearViews();
        return null;
    }

    @Override
    public void setReloadDataWhenClick(View.OnClickListener onBgViewClickListener) {
        // The empty view is the click target, so tapping the empty page can trigger a reload.
        emptyDataView.setOnClickListener(onBgViewClickListener);
    }

    @Override
    public void clearViews() {
        emptyDataView.setVisibility(View.GONE);
        if (emptyDataView.getParent() != null) {
            ((ViewGroup) emptyDataView.getParent()).removeView(emptyDataView);
        }
    }

    @Override
    public BaseNewFragment.LoadingUiType uiType() {
        return BaseNewFragment.LoadingUiType.PULLUPDOWN;
    }

    @Override
    public void setCancleClickListener(View.OnClickListener cancleClickListener) {
    }
}
