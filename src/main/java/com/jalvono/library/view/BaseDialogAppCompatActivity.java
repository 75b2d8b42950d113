/*
 * Same SureCancelDialog handling as the other dialog bases, placed on top of
 * BaseLoadingDialogAppCompatActivity. The isShowSureCancelDialog flag shows or hides the dialog,
 * and isCanCancel sets whether back press and outside touch cancel it. initDialog builds both
 * callbacks once and registers them together with creating the dialog after super.onCreate, and
 * onDestroy reverses this before the activity goes away.
 */
package com.jalvono.library.view;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.jalvono.library.view.dialog.SureCancelDialog;
import com.jalvono.library.viewmodel.BgLoadingSureCancelDialogViewModel;

public abstract class BaseDialogAppCompatActivity<VM extends BgLoadingSureCancelDialogViewModel, B extends ViewDataBinding>
        extends BaseLoadingDialogAppCompatActivity<VM, B> {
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
        // A null view model leaves the dialog and callbacks unset, and onDestroy then skips all
        // cleanup.
        if (mViewModel == null) return;
        if (null == mShowSureCancelDialogCallback) {
            mShowSureCancelDialogCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (mViewModel.isShowSureCancelDialog.get()) {
                        // show is skipped while the dialog is already visible, so repeated true
                        // values have no effect.
                        if (null != mSureCancelDialog && !mSureCancelDialog.isShowing()) {
                            mSureCancelDialog.show();
                        }
                    } else {
                        if (null != mSureCancelDialog) {
                            // dismiss is called even if the dialog is hidden, so a false value is
                            // always safe to apply.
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
                        // The same isCanCancel value sets both the back-press cancel and the
                        // outside-touch cancel.
                        mSureCancelDialog.setCancelable(mViewModel.isCanCancel.get());
                        mSureCancelDialog.setCanceledOnTouchOutside(mViewModel.isCanCancel.get());
                    }
                }
            };
        }
        // Registration is tied to creating the dialog, so a repeated initDialog call never adds
        // duplicate callbacks.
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
            // A dialog still showing is dismissed before the activity is destroyed, because its
            // window belongs to this activity.
            if (mSureCancelDialog.isShowing()) {
                mSureCancelDialog.dismiss();
            }
            mSureCancelDialog = null;
        }
        super.onDestroy();
    }
}
