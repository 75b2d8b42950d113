/*
 * Turns a retry press into the observable retryClick flag for the screen to act on.
 */
package com.jalvono.community.viewmodel;

import android.databinding.ObservableBoolean;
import android.view.View;

import com.jalvono.library.viewmodel.BgLoadingDialogViewModel;

public class IndexViewModel extends BgLoadingDialogViewModel {

    public void onCreate() {

    }

    public final ObservableBoolean retryClick = new ObservableBoolean(false);

    @Override
    public View.OnClickListener onRetryClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ObservableBoolean notifies only on a change, so another press fires observers
                // only if the flag was set back to false meanwhile.
                retryClick.set(true);
            }
        };
    }
}
