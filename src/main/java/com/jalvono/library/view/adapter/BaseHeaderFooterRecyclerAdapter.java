/*
 * Wraps a RecyclerView adapter passed to the constructor and adds header and footer rows, each
 * stored as a view type plus a data object in its own list. The wrapper's count, view type and
 * bind callbacks read those two lists by segment offset. The add, update and remove methods change
 * a list and then notify the adapter from getHeaderAdapter() or getFooterAdapter() at the matching
 * index, so the list and the notification must stay in step. onClick maps a clicked view back to
 * its segment and offset within this wrapper.
 */
package com.jalvono.library.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvono.library.view.viewholder.BaseRecyclerViewHolder;
import com.jalvono.library.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;
import com.jalvono.library.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.jalvono.library.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHeaderFooterRecyclerAdapter<T, HeaderVH extends BaseRecyclerViewHolder, FooterVH extends BaseRecyclerViewHolder> extends AbstractHeaderFooterWrapperAdapter<HeaderVH, FooterVH> implements IBaseRecyclerAdapter {

    /**
     * Header entries in display order: index i is header row i, used directly by
     * getHeaderItemViewType and onBindHeaderItemViewHolder.
     */
    List<HeaderFooterItem<T>> mHeaderItems;
    List<HeaderFooterItem<T>> mFooterItems;

    public BaseHeaderFooterRecyclerAdapter(RecyclerView.Adapter actualAdapter) {
        setAdapter(actualAdapter);
        mHeaderItems = new ArrayList<>();
        mFooterItems = new ArrayList<>();
    }

    @Override
    public void onBindHeaderItemViewHolder(@NonNull HeaderVH holder, int position) {
        // position is the offset inside the header segment, so it indexes mHeaderItems without
        // adjustment.
        holder.onBindData(mHeaderItems.get(position).data, position);
    }

    @Override
    public void onBindFooterItemViewHolder(@NonNull FooterVH holder, int footerItemPosition) {
        holder.onBindData(mFooterItems.get(footerItemPosition).data, footerItemPosition);
    }

    @Override
    public int getHeaderItemCount() {
        return mHeaderItems.size();
    }

    @Override
    public int getFooterItemCount() {
        return mFooterItems.size();
    }

    @Override
    public int getHeaderItemViewType(int position) {
        return mHeaderItems.get(position).viewType;
    }


    @Override
    public int getFooterItemViewType(int position) {
        return mFooterItems.get(position).viewType;
    }

    @Override
    public int getHeaderLayoutCount() {
        // Same value as getHeaderItemCount, exposed through IBaseRecyclerAdapter.
        return mHeaderItems.size();
    }

    /**
     * Appends, so the notified index is the new size minus one: with two headers, the new one is
     * inserted and notified at index 2.
     */
    public void addHeaderItem(int viewType, T data) {
        mHeaderItems.add(new HeaderFooterItem<T>(viewType,data));
        getHeaderAdapter().notifyItemInserted(mHeaderItems.size() - 1);
    }

    /**
     * Only data is replaced, because viewType is final. A position outside the list throws from
     * List.get before any notification.
     */
    public void updateHeaderItem(int position, T data) {
        mHeaderItems.get(position).data = data;
        getHeaderAdapter().notifyItemChanged(position);
    }

    /**
     * Removes the last header. After removal, size equals the old last index: with three headers,
     * index 2 is removed and notified. An empty list is a no-op.
     */
    public void removeHeaderItem() {
        if (mHeaderItems.isEmpty()) return;
        mHeaderItems.remove(mHeaderItems.size()-1);
        getHeaderAdapter().notifyItemRemoved(mHeaderItems.size());
    }

    public void removeHeaderItem(int position) {
        if (mHeaderItems.isEmpty()) return;
        // Positions at or past the end return without change or notification.
        if (position >= mHeaderItems.size()) return;
        mHeaderItems.remove(position);
        getHeaderAdapter().notifyItemRemoved(position);
    }

    public void addFooterItem(int viewType, T data) {
        mFooterItems.add(new HeaderFooterItem<T>(viewType,data));
        getFooterAdapter().notifyItemInserted(mFooterItems.size() - 1);
    }

    public void removeFooterItem() {
        if(mFooterItems.isEmpty()) return;
        mFooterItems.remove(mFooterItems.size()-1);
        getFooterAdapter().notifyItemRemoved(mFooterItems.size());
    }

    public void removeFooterItem(int position) {
        if(mFooterItems.isEmpty()) return;
        if (position >= mFooterItems.size()) return;
        mFooterItems.remove(position);
        getFooterAdapter().notifyItemRemoved(position);
    }

    /**
     * Finds the holder that contains v in its parent RecyclerView, then converts the outer adapter
     * position to this adapter's position with unwrapPosition. That position is split into a
     * segment and an offset.
     */
    public void onClick(@NonNull View v) {
        RecyclerView rv = RecyclerViewAdapterUtils.getParentRecyclerView(v);
        int position = rv.findContainingViewHolder(v).getAdapterPosition();

        // A holder that is being removed or not yet laid out has no adapter position, so the click
        // is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // The long packs a segment id and an offset, which extractSegmentPart and
        // extractSegmentOffsetPart read back.
        final long longlongSegmentedPos = getSegmentedPosition(
                WrapperAdapterUtils.unwrapPosition(rv.getAdapter(), this, position));

        final int segment = extractSegmentPart(longlongSegmentedPos);
        final int offset = extractSegmentOffsetPart(longlongSegmentedPos);

        switch (segment) {
            // header segment
            case 0: {
                String message = "CLICKED: Header item " + offset;
                break;
            }
            // footer segment
            case 2: {
                String message = "CLICKED: Footer item " + offset;
                break;
            }
            // Any segment other than header or footer throws.
            default:
                throw new IllegalStateException("Something wrong.");
        }
    }

    /**
     * Pairs a view type, fixed at creation, with data that updateHeaderItem can replace.
     */
    static class HeaderFooterItem<T> {

        public final int viewType;
        public T data;


        public HeaderFooterItem(int viewType, T data) {
            this.viewType = viewType;
            this.data = data;
        }
    }
}
