package com.jalvono.library.widget.advrecyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * An adapter that shows the rows of other adapters: it maps its own positions to theirs and lets
 * go of them on release.
 */
public interface WrapperAdapter<VH extends RecyclerView.ViewHolder> {

    void unwrapPosition(@NonNull UnwrapPositionResult dest, int position);

    void getWrappedAdapters(@NonNull java.util.List<RecyclerView.Adapter> adapters);

    void release();
}
