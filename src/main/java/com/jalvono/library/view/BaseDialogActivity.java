/*
 * Activity base that drives a SureCancelDialog from the view model: isShowSureCancelDialog shows
 * or dismisses it, and isCanCancel sets whether back press and outside touches cancel it.
 * initDialog runs after super.onCreate. It creates both callbacks once and registers them only in
 * the same step that creates the dialog, so a repeated call adds nothing. onDestroy unregisters
 * both callbacks, dismisses the dialog if it is showing, and drops it.
 */
package com.jalvono.library.view;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.jalvono.library.view.dialog.SureCancelDialog;
import com.jalvono.library.viewmodel.BgLoadingSureCancelDialogViewModel;

public abstract class BaseDialogActivity<VM extends BgLoadingSureCancelDialogViewModel, B extends ViewDataBinding>
        extends BaseLoadingDialogActivity<VM, B> {

    private Observable.OnPropertyChangedCallback mShowSureCancelDialogCallback;
    private Observable.OnPropertyChangedCallback mCanCancelCallback;
    protected SureCancelDialog mSureCancelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    /**
     * 初始化View
     */
    @Override
    protected void initDialog() {
        // Without a view model, no dialog or callbacks are created, and onDestroy then only finds
        // null fields.
        if (mViewModel == null) return;
        if (null == mShowSureCancelDialogCallback) {
            mShowSureCancelDialogCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (mViewModel.isShowSureCancelDialog.get()) {
                        // The isShowing check keeps a repeated true from calling show on a dialog
                        // that is already up.
                        if (null != mSureCancelDialog && !mSureCancelDialog.isShowing()) {
                            mSureCancelDialog.show();
                        }
                    } else {
                        if (null != mSureCancelDialog) {
                            mSureCancelDialog.dismiss();
                        }
                    }

                }
            };
        }
        if (null == mCanCancelCallback) {
            mCanCancelCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (null != mSureCancelDialog) {
                        // One flag controls both back-press cancel and outside-touch cancel.
                        mSureCancelDialog.setCancelable(mViewModel.isCanCancel.get());
                        mSureCancelDialog.setCanceledOnTouchOutside(mViewModel.isCanCancel.get());
                    }
                }
            };
        }
        // The callbacks are registered only when the dialog is created, so each flag gets one
        // registration per dialog.
        if (null == mSureCancelDialog) {
            mSureCancelDialog = new SureCancelDialog(this);
            mSureCancelDialog.setViewModel(mViewModel);
            mViewModel.isShowSureCancelDialog.addOnPropertyChangedCallback(mShowSureCancelDialogCallback);
            mViewModel.isCanCancel.addOnPropertyChangedCallback(mCanCancelCallback);
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mShowSureCancelDialogCallback) {
            mViewModel.isShowSureCancelDialog.removeOnPropertyChangedCallback(mShowSureCancelDialogCallback);
        }
        if (null != mCanCancelCallback) {
            mViewModel.isCanCancel.removeOnPropertyChangedCallback(mCanCancelCallback);
        }
        if (null != mSureCancelDialog) {
            // The dialog's window belongs to this activity, so it is dismissed before the activity
            // is destroyed.
            if (mSureCancelDialog.isShowing()) {
                mSureCancelDialog.dismiss();
            }
            mSureCancelDialog = null;
        }
        super.onDestroy();
    }
}
