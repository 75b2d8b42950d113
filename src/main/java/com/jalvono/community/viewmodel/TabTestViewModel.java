/*
 * Simulates a first load: firstLoad shows the loading view and, three seconds later, dismisses it
 * through a handler on the main looper.
 */
package com.jalvono.community.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalvono.library.viewmodel.BgLoadingDialogViewModel;

public class TabTestViewModel extends BgLoadingDialogViewModel {

    /**
     * Bound to the main looper, so the delayed dismissal runs on the UI thread whichever thread
     * called firstLoad.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 第一次加载数据
     */
    public void firstLoad() {
        showLoading();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAll();
            }
        }, 3000);
    }

    @Override
    public View.OnClickListener onRetryClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }
}
