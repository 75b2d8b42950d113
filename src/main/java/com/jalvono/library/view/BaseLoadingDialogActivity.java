/*
 * Adds a loading dialog to BaseFragmentActivity and drives it from the view model:
 * isShowLoadingDialog shows or dismisses it, and isLoadingDialogCanCancel sets whether it can be
 * cancelled. The dialog is built in onCreate after the base class has bound the view model.
 * Callers can also show it with a tip text or dismiss it directly. onDestroy unhooks both flags
 * and dismisses the dialog before the base class tears down.
 */
package com.jalvono.library.view;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.jalvono.library.view.dialog.LoadingDialog;
import com.jalvono.library.viewmodel.LoadingDialogViewModel;

public abstract class BaseLoadingDialogActivity<VM extends LoadingDialogViewModel, B extends ViewDataBinding>
        extends BaseFragmentActivity<VM, B> {
    protected LoadingDialog mLoadingDialog;
    private Observable.OnPropertyChangedCallback mShowLoadingDialogCallback;
    private Observable.OnPropertyChangedCallback mLoadingDialogCanCancelCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows super.onCreate, which assigns mViewModel. With no view model no dialog is made,
        // and the show and dismiss methods do nothing.
        initDialog();
    }

    //初始化进度条
    protected void initDialog() {
        if (mViewModel == null) {
            return;
        }
        //if mShowLoadingDialogCallback is null then generate one
        if (mShowLoadingDialogCallback == null) {
            mShowLoadingDialogCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Showing is skipped when the dialog is already visible; any change to false
                    // dismisses it.
                    if (mViewModel.isShowLoadingDialog.get()) {
                        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                            mLoadingDialog.show();
                        }
                    } else {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    }
                }
            };
        }
        //if mLoadingDialogCanCancelCallback is null then generate one
        if (mLoadingDialogCanCancelCallback == null) {
            mLoadingDialogCanCancelCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (mLoadingDialog != null) {
                        // One flag controls both back-key cancelling and cancelling on an outside
                        // touch.
                        mLoadingDialog.setCancelable(mViewModel.isLoadingDialogCanCancel.get());
                        mLoadingDialog.setCanceledOnTouchOutside(mViewModel.isLoadingDialogCanCancel.get());
                    }
                }
            };
        }
        //if mLoadingDialog is null then generate one
        if (mLoadingDialog == null) {
            // Listeners are registered only together with a new dialog, so repeated initDialog
            // calls add them once.
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setViewModel(mViewModel);
            mViewModel.isShowLoadingDialog.addOnPropertyChangedCallback(mShowLoadingDialogCallback);
            mViewModel.isLoadingDialogCanCancel.addOnPropertyChangedCallback(mLoadingDialogCanCancelCallback);
        }
    }

    @Override
    protected void onDestroy() {
        if (mShowLoadingDialogCallback != null) {
            mViewModel.isShowLoadingDialog.removeOnPropertyChangedCallback(mShowLoadingDialogCallback);
        }
        if (mLoadingDialogCanCancelCallback != null) {
            mViewModel.isLoadingDialogCanCancel.removeOnPropertyChangedCallback(mLoadingDialogCanCancelCallback);
        }
        if (mLoadingDialog != null){
            // A showing dialog is dismissed before the reference is dropped.
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * show as default tips
     */
    public void showLoadingDialog() {
        //default
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 除了默认提示语之外需要提示一下
     *
     * @param resId
     */
    public void showLoadingDialog(int resId) {
        if (mViewModel != null) {
            // The tip goes into the view model's mDialogTips, the same view model handed to the
            // dialog through setViewModel, before the dialog is shown.
            mViewModel.mDialogTips.set(getResources().getString(resId));
        }
        showLoadingDialog();
    }

    /**
     * 除了默认提示语之外需要提示一下
     *
     * @param message
     */
    public void showLoadingDialog(String message) {
        if (mViewModel != null) {
            mViewModel.mDialogTips.set(message);
        }
        showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        // Dismisses directly, leaving isShowLoadingDialog unchanged.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
