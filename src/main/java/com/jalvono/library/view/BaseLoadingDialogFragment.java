/*
 * Adds a loading dialog to BaseFragment, tied to the view's lifetime rather than the fragment's.
 * The dialog is created right after the base onCreateView binds the view model, with the host
 * activity as its context. Two view-model flags show or dismiss it and set whether it can be
 * cancelled. onDestroyView unhooks the flags and drops the dialog, and the next view builds a new
 * one.
 */
package com.jalvono.library.view;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.library.view.dialog.LoadingDialog;
import com.jalvono.library.viewmodel.LoadingDialogViewModel;

public abstract class BaseLoadingDialogFragment<VM extends LoadingDialogViewModel, B extends ViewDataBinding> extends BaseFragment<VM, B> {
    protected LoadingDialog mLoadingDialog;
    private Observable.OnPropertyChangedCallback mShowLoadingDialogCallback;
    private Observable.OnPropertyChangedCallback mLoadingDialogCanCancelCallback;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super so mViewModel is set; getActivity() is the host at this point because
        // onCreateView runs while the fragment is attached.
        initDialog();

        return view;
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
                    // A dialog that is already showing is not shown again; a false value dismisses
                    // it.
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
            // Each new view gets a new dialog, and the callback objects kept from the previous
            // view are registered with the view model again.
            mLoadingDialog = new LoadingDialog(getActivity());
            mLoadingDialog.setViewModel(mViewModel);
            mViewModel.isShowLoadingDialog.addOnPropertyChangedCallback(mShowLoadingDialogCallback);
            mViewModel.isLoadingDialogCanCancel.addOnPropertyChangedCallback(mLoadingDialogCanCancelCallback);
        }
    }

    @Override
    public void onDestroyView() {
        // Callbacks are unregistered, but their fields stay set, so initDialog reuses them for the
        // next view.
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
            mLoadingDialog = null;
        }
        // Runs after the dialog cleanup; super then removes the finish and keyboard callbacks.
        super.onDestroyView();
    }
}
