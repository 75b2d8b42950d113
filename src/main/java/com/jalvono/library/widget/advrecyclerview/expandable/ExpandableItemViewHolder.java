package com.jalvono.library.widget.advrecyclerview.expandable;

import android.support.annotation.NonNull;

/**
 * A row of an expandable list; the expandable wrapper writes whether it is a group or a child and
 * whether its group is open.
 */
public interface ExpandableItemViewHolder {
    int STATE_FLAG_IS_GROUP = (1 << 0);
    int STATE_FLAG_IS_CHILD = (1 << 1);
    int STATE_FLAG_IS_EXPANDED = (1 << 2);
    int STATE_FLAG_IS_UPDATED = (1 << 31);

    void setExpandStateFlags(int flags);

    int getExpandStateFlags();

    @NonNull
    ExpandableItemState getExpandState();
}
