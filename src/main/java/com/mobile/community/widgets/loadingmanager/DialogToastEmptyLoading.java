/*
 * Dialog-style loading that treats empty data as success, so the page shows its own empty state
 * rather than this loader showing one.
 */
package com.mobile.community.widgets.loadingmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.community.fragment.BaseNewFragment;

/**
 * 对话框加载，空数据时不提示，由页面自己显示空界面。
 */
public class DialogToastEmptyLoading extends DialogToastLoading {

    public DialogToastEmptyLoading(Context context) {
        super(context);
    }

    @Override
    public View showEmptyDataView(ViewGroup parentView, String msg, ViewGroup.LayoutParams params) {
        // An empty result is handled as a success: the empty flag is cleared and the success view
        // is returned instead of an empty-data view.
        isEmptyData = false;
        needRemoveRequest = true;
        return showSuccessView(parentView);
    }

    @Override
    public boolean isShowEmptyDataView() {
        return false;
    }

    @Override
    public BaseNewFragment.LoadingUiType uiType() {
        return BaseNewFragment.LoadingUiType.DIALOG_EMPTYUI;
    }
}
