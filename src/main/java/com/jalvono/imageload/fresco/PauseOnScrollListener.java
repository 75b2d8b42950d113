/*
 * RecyclerView scroll listener that pauses the Fresco pipeline while the list is settling after a
 * fling and resumes it on any other scroll state.
 */
package com.jalvono.imageload.fresco;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 列表快速滑动时暂停 Fresco 加载图片，停下后恢复
 */
public class PauseOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Returns early while Fresco is uninitialized, so scrolling then neither pauses nor
        // resumes the pipeline.
        if (!Fresco.hasBeenInitialized()) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Fresco.getImagePipeline().pause();
        } else {
            Fresco.getImagePipeline().resume();
        }
    }
}
