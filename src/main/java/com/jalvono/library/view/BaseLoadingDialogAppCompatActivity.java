/*
 * Gives BaseAppCompatActivity the same loading-dialog wiring as BaseLoadingDialogActivity. After
 * the base onCreate has bound the view model, initDialog creates one dialog and registers
 * listeners that show it, dismiss it or set its cancel behaviour from the view model's flags.
 * onDestroy removes those listeners and dismisses a showing dialog before the base class runs its
 * own teardown. Unlike that class it offers no show or dismiss helpers, so the dialog is driven
 * through the flags or through mLoadingDialog.
 */
package com.jalvono.library.view;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.jalvono.library.view.dialog.LoadingDialog;
import com.jalvono.library.viewmodel.LoadingDialogViewModel;

public abstract class BaseLoadingDialogAppCompatActivity<VM extends LoadingDialogViewModel, B extends ViewDataBinding> extends BaseAppCompatActivity<VM, B> {
    protected LoadingDialog mLoadingDialog;
    private Observable.OnPropertyChangedCallback mShowLoadingDialogCallback;
    private Observable.OnPropertyChangedCallback mLoadingDialogCanCancelCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so mViewModel is already assigned; without one no dialog
        // exists.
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
                    // A repeated true does not show the dialog a second time; false dismisses it.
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
                        mLoadingDialog.setCancelable(mViewModel.isLoadingDialogCanCancel.get());
                        mLoadingDialog.setCanceledOnTouchOutside(mViewModel.isLoadingDialogCanCancel.get());
                    }
                }
            };
        }
        //if mLoadingDialog is null then generate one
        if (mLoadingDialog == null) {
            // Listener registration is tied to dialog creation, so it happens once per dialog.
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
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // The reference is cleared only after a showing dialog has been dismissed.
            mLoadingDialog = null;
        }
        super.onDestroy();
    }
}
