/*
 * Fragment base that ties a SureCancelDialog to the view model. isShowSureCancelDialog shows or
 * dismisses it, and isCanCancel sets whether back press and outside touch cancel it. The dialog
 * and its subscriptions are built in onCreateView and torn down in onDestroyView, so each view
 * instance gets a new dialog. The callback objects are made once and reused: each new dialog
 * registers the same callbacks again.
 */
package com.jalvono.library.view;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.library.view.dialog.SureCancelDialog;
import com.jalvono.library.viewmodel.BgLoadingSureCancelDialogViewModel;

public abstract class BaseDialogFragment<VM extends BgLoadingSureCancelDialogViewModel, B extends ViewDataBinding>
        extends BaseLoadingDialogFragment<VM, B> {
    protected SureCancelDialog mSureCancelDialog;
    private Observable.OnPropertyChangedCallback mShowSureCancelDialogCallback;
    private Observable.OnPropertyChangedCallback mCanCancelCallback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is not used; the binding root is returned instead, so
        // super.onCreateView must have set mBinding.
        super.onCreateView(inflater, container, savedInstanceState);
        initDialog();
        return mBinding.getRoot();
    }

    /**
     * 初始化View
     */
    @Override
    protected void initDialog() {
        // Without a view model, no dialog is created and onDestroyView finds nothing to release.
        if (mViewModel == null) {
            return;
        }
        if (null == mShowSureCancelDialogCallback) {
            mShowSureCancelDialogCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (mViewModel.isShowSureCancelDialog.get()) {
                        // Calling show is skipped when the dialog is already visible.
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
                        // Both cancel modes follow the single isCanCancel flag.
                        mSureCancelDialog.setCancelable(mViewModel.isCanCancel.get());
                        mSureCancelDialog.setCanceledOnTouchOutside(mViewModel.isCanCancel.get());
                    }
                }
            };
        }
        if (null == mSureCancelDialog) {
            // The dialog uses the host activity as its context, so the fragment must be attached
            // when this runs.
            mSureCancelDialog = new SureCancelDialog(getActivity());
            mSureCancelDialog.setViewModel(mViewModel);
            // Callbacks are added only while creating a dialog, so each view lifetime registers
            // them once.
            mViewModel.isShowSureCancelDialog.addOnPropertyChangedCallback(mShowSureCancelDialogCallback);
            mViewModel.isCanCancel.addOnPropertyChangedCallback(mCanCancelCallback);
        }
    }

    @Override
    public void onDestroyView() {
        if (null != mShowSureCancelDialogCallback) {
            mViewModel.isShowSureCancelDialog.removeOnPropertyChangedCallback(mShowSureCancelDialogCallback);
        }
        if (null != mCanCancelCallback) {
            mViewModel.isCanCancel.removeOnPropertyChangedCallback(mCanCancelCallback);
        }
        if (null != mSureCancelDialog) {
            if (mSureCancelDialog.isShowing()) {
                // A showing dialog is dismissed here because the view it belongs to is being torn
                // down.
                mSureCancelDialog.dismiss();
            }
            // Clearing the dialog makes the next onCreateView create a new one and register the
            // kept callbacks again.
            mSureCancelDialog = null;
        }

        super.onDestroyView();
    }
}
