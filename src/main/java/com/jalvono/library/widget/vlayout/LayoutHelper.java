package com.jalvono.library.widget.vlayout;

/**
 * How one section of a vlayout list places its rows; the section's adapter hands it out from
 * {@link DelegateAdapter.Adapter#onCreateLayoutHelper()}.
 */
public abstract class LayoutHelper {
    private int mItemCount;

    public int getItemCount() {
        return mItemCount;
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }
}
