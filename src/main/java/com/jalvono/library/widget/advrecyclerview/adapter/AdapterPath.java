/*
 * Ordered chain of adapter segments, each an adapter with an optional tag, built by appending to
 * the end. Every append returns this for chaining, and clear empties the path so one instance can
 * be reused. segments exposes the live list, while firstSegment and lastSegment give the ends or
 * null when the path is empty.
 */
package com.jalvono.library.widget.advrecyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a hierarchical path from the root of the tree to a leaf or sub-tree (node).
 *
 */
public class AdapterPath {

    @NonNull
    private final List<AdapterPathSegment> mSegments = new ArrayList<>();

    @NonNull
    public AdapterPath append(@NonNull UnwrapPositionResult result) {
        // Takes only the adapter and tag from the result.
        return append(result.adapter, result.tag);
    }

    @NonNull
    public AdapterPath append(@NonNull RecyclerView.Adapter adapter, @Nullable Object tag) {
        return append(new AdapterPathSegment(adapter, tag));
    }

    @NonNull
    public AdapterPath append(@NonNull AdapterPathSegment segment) {
        mSegments.add(segment);
        return this;
    }

    @NonNull
    public AdapterPath clear() {
        mSegments.clear();
        return this;
    }

    public boolean isEmpty() {
        return mSegments.isEmpty();
    }

    @NonNull
    public List<AdapterPathSegment> segments() {
        // Returns the internal list itself, so changes through it alter the path.
        return mSegments;
    }

    @Nullable
    public AdapterPathSegment firstSegment() {
        // Returns null on an empty path instead of throwing.
        return !mSegments.isEmpty() ? mSegments.get(0) : null;
    }

    @Nullable
    public AdapterPathSegment lastSegment() {
        return !mSegments.isEmpty() ? mSegments.get(mSegments.size() - 1) : null;
    }
}
