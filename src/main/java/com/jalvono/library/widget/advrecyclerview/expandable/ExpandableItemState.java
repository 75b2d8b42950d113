/*
 * Holds a row's expansion flags as one int; each getter tests one ExpandableItemViewHolder bit.
 */
package com.jalvono.library.widget.advrecyclerview.expandable;

/**
 * Expansion state of a row, as flags of {@link ExpandableItemViewHolder}.
 */
public class ExpandableItemState {
    /**
     * The STATE_FLAG_* bits combined; 0 until setFlags is called, so every getter returns false
     * until then.
     */
    private int mFlags;

    public int getFlags() {
        return mFlags;
    }

    public void setFlags(int flags) {
        mFlags = flags;
    }

    public boolean isGroup() {
        return (mFlags & ExpandableItemViewHolder.STATE_FLAG_IS_GROUP) != 0;
    }

    public boolean isChild() {
        return (mFlags & ExpandableItemViewHolder.STATE_FLAG_IS_CHILD) != 0;
    }

    public boolean isExpanded() {
        return (mFlags & ExpandableItemViewHolder.STATE_FLAG_IS_EXPANDED) != 0;
    }

    public boolean isUpdated() {
        // IS_UPDATED is bit 31, so the int is negative when it is set; the test still works
        // because it compares with 0.
        return (mFlags & ExpandableItemViewHolder.STATE_FLAG_IS_UPDATED) != 0;
    }
}
