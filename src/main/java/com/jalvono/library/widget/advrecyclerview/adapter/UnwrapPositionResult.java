package com.jalvono.library.widget.advrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Where a wrapper adapter's position lands in one of its wrapped adapters.
 */
public class UnwrapPositionResult {
    public RecyclerView.Adapter adapter;
    public Object tag;
    public int position = RecyclerView.NO_POSITION;

    public void clear() {
        adapter = null;
        tag = null;
        position = RecyclerView.NO_POSITION;
    }

    public boolean isValid() {
        return (adapter != null) && (position != RecyclerView.NO_POSITION);
    }
}
