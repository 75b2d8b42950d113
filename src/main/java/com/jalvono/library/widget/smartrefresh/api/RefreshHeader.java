package com.jalvono.library.widget.smartrefresh.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.jalvono.library.widget.smartrefresh.constant.RefreshState;
import com.jalvono.library.widget.smartrefresh.constant.SpinnerStyle;

/**
 * The view shown above the content while it is pulled down and while it refreshes.
 */
public interface RefreshHeader {
    @NonNull
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * percent is offset / height: 1 when the content is pulled exactly the header's height.
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * @return how many milliseconds the layout keeps the header open before closing it
     */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
