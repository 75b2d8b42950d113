/*
 * Fragment base that starts and stops a subclass-supplied frame animation whenever the view
 * model's showLoading flag changes. The subscription is made in onCreateView, after the superclass
 * has built the view, and removed in onDestroyView, where the field is cleared so that a recreated
 * view subscribes again.
 */
package com.jalvono.library.view;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.library.viewmodel.BgLoadingDialogViewModel;

public abstract class BaseBgLoadingDialogFragment<VM extends BgLoadingDialogViewModel, B extends ViewDataBinding>
        extends BaseLoadingDialogFragment<VM, B> {

    private Observable.OnPropertyChangedCallback mBgLoadingCallback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, which is expected to have set mViewModel; with no view
        // model, initDialog does nothing.
        initDialog();
        return view;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initDialog() {
        if (mViewModel == null) return;

        // The guard keeps a repeated initDialog call from adding a second callback.
        if (null == mBgLoadingCallback) {
            mBgLoadingCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (mViewModel.showLoading.get()) {
                        // getLoadingAnim may return null, for example before its view exists, and
                        // then the change is ignored.
                        if (null != getLoadingAnim()) {
                            getLoadingAnim().start();
                        }
                    } else {
                        if (null != getLoadingAnim()) {
                            getLoadingAnim().stop();
                        }
                    }

                }
            };
            mViewModel.showLoading.addOnPropertyChangedCallback(mBgLoadingCallback);
        }
    }

    public abstract AnimationDrawable getLoadingAnim();

    @Override
    public void onDestroyView() {
        if (null != mBgLoadingCallback) {
            mViewModel.showLoading.removeOnPropertyChangedCallback(mBgLoadingCallback);
            // Clearing the field lets the next onCreateView register a fresh callback.
            mBgLoadingCallback = null;
        }
        super.onDestroyView();
    }
}
