/*
 * Uses BgLoadingDialogViewModel unchanged except that onRetryClick returns null, so no retry
 * listener is supplied.
 */
package com.jalvono.community.viewmodel;

import android.view.View;

import com.jalvono.library.viewmodel.BgLoadingDialogViewModel;

public class SearchViewModel extends BgLoadingDialogViewModel {

    @Override
    public View.OnClickListener onRetryClick() {
        return null;
    }
}
