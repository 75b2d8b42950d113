package com.jalvono.library.widget.smartrefresh.api;

import android.support.annotation.NonNull;

import com.jalvono.library.widget.smartrefresh.constant.RefreshState;

/**
 * What a layout lets its header drive.
 */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();

    RefreshKernel setState(@NonNull RefreshState state);
}
