/*
 * A row holder whose expand state lives in one ExpandableItemState object; the flag setter and
 * getter work on that object, so the flags and getExpandState always show the same data.
 */
package com.jalvono.library.widget.advrecyclerview.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableItemState;
import com.jalvono.library.widget.advrecyclerview.expandable.ExpandableItemViewHolder;

public abstract class AbstractExpandableItemViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
    /**
     * Created once per holder and never replaced, so a reference taken from getExpandState stays
     * current.
     */
    private final ExpandableItemState mExpandState = new ExpandableItemState();

    public AbstractExpandableItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setExpandStateFlags(int flags) {
        mExpandState.setFlags(flags);
    }

    @Override
    public int getExpandStateFlags() {
        return mExpandState.getFlags();
    }

    @NonNull
    @Override
    public ExpandableItemState getExpandState() {
        return mExpandState;
    }
}
