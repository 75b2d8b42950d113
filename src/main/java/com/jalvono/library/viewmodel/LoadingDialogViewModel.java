/*
 * Adds an observable loading dialog to the title-bar ViewModel. Callers set the tip text and raise
 * isShowLoadingDialog, and the view layer shows or hides the dialog from these fields.
 */
package com.jalvono.library.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.jalvono.utils.StringUtils;

/**
 * 这个ViewModel在TitleBarViewModel的基础上扩展了LoadingDialog加载框
 */
public class LoadingDialogViewModel extends TitleBarViewModel {
    // Dialog 是否显示
    public final ObservableBoolean isShowLoadingDialog = new ObservableBoolean();
    // Dialog 是否能取消
    public final ObservableBoolean isLoadingDialogCanCancel = new ObservableBoolean(true);
    // Dialog 的提示文字
    public final ObservableField<String> mDialogTips = new ObservableField<>();

    public void setLoadingDialogCanCancel(boolean canCancel) {
        isLoadingDialogCanCancel.set(canCancel);
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(){
        // An empty string gives a dialog with no tip text.
        showLoadingDialog("");
    }

    public void showLoadingDialog(int resId){
        showLoadingDialog(getAppContext().getString(resId));
    }

    public void showLoadingDialog(String msg){
        // The tip is set before the flag, so calling this again while shown only updates the text.
        mDialogTips.set(StringUtils.convertNullString(msg));
        isShowLoadingDialog.set(true);
    }

    public void dismissLoadingDialog(){
        isShowLoadingDialog.set(false);
    }
}
