/*
 * Lays out header rows, the rows of one wrapped adapter and footer rows as one list, routing each
 * call for a flat position to the part that owns it. getSegmentedPosition turns the position into
 * a segment and a local offset, and view types, ids, holder creation, binding and unwrapping all
 * branch on that pair. Header and footer view types are mapped to composed types kept in two maps,
 * and the reverse map later tells the wrapped adapter's holders apart. setAdapter, callable once,
 * builds the segment adapters and the three observers that shift each segment's notifications into
 * flat positions; release unregisters them.
 */
package com.jalvono.library.widget.advrecyclerview.headerfooter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.jalvono.library.widget.advrecyclerview.adapter.UnwrapPositionResult;
import com.jalvono.library.widget.advrecyclerview.adapter.WrapperAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows header rows, then the rows of a wrapped adapter, then footer rows. Positions are split into
 * segments: 0 header, 1 the wrapped adapter, 2 footer. The header and footer rows are reported
 * through {@link #getHeaderAdapter()} and {@link #getFooterAdapter()}, whose notify calls count
 * positions within their own segment.
 */
public abstract class AbstractHeaderFooterWrapperAdapter<HeaderVH extends RecyclerView.ViewHolder, FooterVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WrapperAdapter<RecyclerView.ViewHolder> {

    /**
     * Segment codes kept in the high 32 bits of a segmented position and in the keys of the
     * composed type map; their order is the order the rows appear in.
     */
    public static final int SEGMENT_TYPE_HEADER = 0;
    public static final int SEGMENT_TYPE_NORMAL = 1;
    public static final int SEGMENT_TYPE_FOOTER = 2;

    /** Header and footer view types are handed out from here, away from the wrapped adapter's. */
    private static final int COMPOSED_TYPE_BASE = 0x3F000000;

    /**
     * The header and footer fields hold SegmentAdapter instances made by setAdapter; all three
     * adapter fields are null before setAdapter and after release.
     */
    private RecyclerView.Adapter mHeaderAdapter;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerView.Adapter mFooterAdapter;
    /**
     * Each observer is registered on the adapter of its own segment in setAdapter and unregistered
     * in release; it turns that adapter's local positions into flat ones.
     */
    private SegmentObserver mHeaderObserver;
    private SegmentObserver mWrappedObserver;
    private SegmentObserver mFooterObserver;

    /**
     * Keyed by the (segment, view type) pair packed with segmented; entries are only added, so a
     * composed type stays the same for the adapter's life.
     */
    private final Map<Long, Integer> mComposedTypes = new HashMap<>();
    /**
     * Reverse lookup from composed type to {segment, view type}, used by onCreateViewHolder and
     * isWrappedHolder; a type missing here belongs to the wrapped adapter.
     */
    private final SparseArray<long[]> mComposedTypeSources = new SparseArray<>();

    public AbstractHeaderFooterWrapperAdapter() {
    }

    @NonNull
    public AbstractHeaderFooterWrapperAdapter setAdapter(@NonNull RecyclerView.Adapter adapter) {
        // A second call throws before any field changes, so one instance wraps exactly one
        // adapter.
        if (mWrappedAdapter != null) {
            throw new IllegalStateException("setAdapter() can call only once");
        }
        mWrappedAdapter = adapter;
        mHeaderAdapter = new SegmentAdapter(SEGMENT_TYPE_HEADER);
        mFooterAdapter = new SegmentAdapter(SEGMENT_TYPE_FOOTER);
        // Stable ids follow the wrapped adapter. RecyclerView.Adapter.setHasStableIds throws once
        // the adapter has observers, so setAdapter has to run before this adapter is set on a
        // RecyclerView.
        setHasStableIds(adapter.hasStableIds());
        mHeaderObserver = new SegmentObserver(SEGMENT_TYPE_HEADER);
        mWrappedObserver = new SegmentObserver(SEGMENT_TYPE_NORMAL);
        mFooterObserver = new SegmentObserver(SEGMENT_TYPE_FOOTER);
        // From here on, every notify on a segment adapter or on the wrapped adapter reaches this
        // adapter as a notify in flat positions.
        mHeaderAdapter.registerAdapterDataObserver(mHeaderObserver);
        mWrappedAdapter.registerAdapterDataObserver(mWrappedObserver);
        mFooterAdapter.registerAdapterDataObserver(mFooterObserver);
        return this;
    }

    @NonNull
    public RecyclerView.Adapter getHeaderAdapter() {
        return mHeaderAdapter;
    }

    @NonNull
    public RecyclerView.Adapter getFooterAdapter() {
        return mFooterAdapter;
    }

    @Nullable
    public RecyclerView.Adapter getWrappedAdapter() {
        return mWrappedAdapter;
    }

    /**
     * Read fresh on every call by getItemCount, getSegmentedPosition and segmentStart; after a
     * change, the notify calls of getHeaderAdapter or getFooterAdapter report it to RecyclerView.
     */
    public abstract int getHeaderItemCount();

    public abstract int getFooterItemCount();

    /**
     * Any int may be returned, since composeType renames it; the default puts every header row in
     * one type.
     */
    public int getHeaderItemViewType(int localPosition) {
        return 0;
    }

    public int getFooterItemViewType(int localPosition) {
        return 0;
    }

    @NonNull
    public abstract HeaderVH onCreateHeaderItemViewHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    public abstract FooterVH onCreateFooterItemViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindHeaderItemViewHolder(@NonNull HeaderVH holder, int localPosition);

    public abstract void onBindFooterItemViewHolder(@NonNull FooterVH holder, int localPosition);

    /**
     * Zero before setAdapter and after release, which leaves segment 1 empty, so no position
     * routes into mWrappedAdapter then.
     */
    private int wrappedCount() {
        return mWrappedAdapter == null ? 0 : mWrappedAdapter.getItemCount();
    }

    /**
     * The segment (high 32 bits) and the offset within it (low 32 bits) of a position of this
     * adapter.
     */
    public long getSegmentedPosition(int flatPosition) {
        // With 2 headers, 5 wrapped rows and 3 footers: flat 1 gives header offset 1, flat 4 gives
        // segment 1 offset 2, flat 8 gives footer offset 1. A position past the end also falls
        // into the footer segment.
        int headers = getHeaderItemCount();
        if (flatPosition < headers) {
            return segmented(SEGMENT_TYPE_HEADER, flatPosition);
        }
        int pos = flatPosition - headers;
        int normal = wrappedCount();
        if (pos < normal) {
            return segmented(SEGMENT_TYPE_NORMAL, pos);
        }
        return segmented(SEGMENT_TYPE_FOOTER, pos - normal);
    }

    private static long segmented(int segment, int offset) {
        // The mask keeps a negative offset from filling the high bits; segment 1 with offset 3
        // packs to 0x100000003.
        return (((long) segment) << 32) | (offset & 0xFFFFFFFFL);
    }

    public static int extractSegmentPart(long segmentedPosition) {
        // Unsigned shift, so the result holds only the top 32 bits, with no sign extension.
        return (int) (segmentedPosition >>> 32);
    }

    public static int extractSegmentOffsetPart(long segmentedPosition) {
        return (int) (segmentedPosition & 0xFFFFFFFFL);
    }

    /**
     * Flat position of a segment's first row, from the current counts; SegmentObserver adds it to
     * local positions. With 2 headers and 5 wrapped rows it gives 0, 2 and 7, and any segment
     * value other than 0 or 1 is treated as the footer.
     */
    private int segmentStart(int segment) {
        switch (segment) {
            case SEGMENT_TYPE_HEADER:
                return 0;
            case SEGMENT_TYPE_NORMAL:
                return getHeaderItemCount();
            default:
                return getHeaderItemCount() + wrappedCount();
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderItemCount() + wrappedCount() + getFooterItemCount();
    }

    /**
     * Hands out types in order of first sight: if a header of type 0 and then a footer of type 0
     * are seen, the header gets 0x3F000000 and the footer 0x3F000001, because the key keeps the
     * segment. The same pair always gets the same type back.
     */
    private int composeType(int segment, int viewType) {
        long key = segmented(segment, viewType);
        Integer composed = mComposedTypes.get(key);
        if (composed == null) {
            composed = COMPOSED_TYPE_BASE + mComposedTypes.size();
            mComposedTypes.put(key, composed);
            mComposedTypeSources.put(composed, new long[]{segment, viewType});
        }
        return composed;
    }

    @Override
    public int getItemViewType(int position) {
        long sp = getSegmentedPosition(position);
        int segment = extractSegmentPart(sp);
        int offset = extractSegmentOffsetPart(sp);
        switch (segment) {
            case SEGMENT_TYPE_HEADER:
                return composeType(segment, getHeaderItemViewType(offset));
            case SEGMENT_TYPE_FOOTER:
                return composeType(segment, getFooterItemViewType(offset));
            default:
                // Wrapped view types pass through as they are, so onCreateViewHolder recognises
                // them by their absence from mComposedTypeSources.
                return mWrappedAdapter.getItemViewType(offset);
        }
    }

    @Override
    public long getItemId(int position) {
        long sp = getSegmentedPosition(position);
        int segment = extractSegmentPart(sp);
        int offset = extractSegmentOffsetPart(sp);
        if (segment == SEGMENT_TYPE_NORMAL) {
            return mWrappedAdapter.getItemId(offset);
        }
        // Header and footer rows get ids below any id a wrapped adapter hands out for its rows.
        return Long.MIN_VALUE + segmented(segment, offset);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A type found here came from composeType, so its stored local type goes back to the
        // subclass factory for its segment.
        long[] source = mComposedTypeSources.get(viewType);
        if (source != null) {
            if (source[0] == SEGMENT_TYPE_HEADER) {
                return onCreateHeaderItemViewHolder(parent, (int) source[1]);
            }
            return onCreateFooterItemViewHolder(parent, (int) source[1]);
        }
        return mWrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Forwards with an empty payload list so that both bind paths share one routing.
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        long sp = getSegmentedPosition(position);
        int segment = extractSegmentPart(sp);
        int offset = extractSegmentOffsetPart(sp);
        // Header and footer binds receive only the local offset; payloads are passed on to the
        // wrapped adapter alone.
        switch (segment) {
            case SEGMENT_TYPE_HEADER:
                onBindHeaderItemViewHolder((HeaderVH) holder, offset);
                break;
            case SEGMENT_TYPE_FOOTER:
                onBindFooterItemViewHolder((FooterVH) holder, offset);
                break;
            default:
                mWrappedAdapter.onBindViewHolder(holder, offset, payloads);
                break;
        }
    }

    /**
     * A holder counts as the wrapped adapter's when its view type was never handed out by
     * composeType.
     */
    private boolean isWrappedHolder(RecyclerView.ViewHolder holder) {
        return mComposedTypeSources.get(holder.getItemViewType()) == null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Lifecycle calls reach the wrapped adapter only for its own holders; header and footer
        // holders get no callback here.
        if (mWrappedAdapter != null && isWrappedHolder(holder)) {
            mWrappedAdapter.onViewRecycled(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (mWrappedAdapter != null && isWrappedHolder(holder)) {
            mWrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (mWrappedAdapter != null && isWrappedHolder(holder)) {
            mWrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Attach and detach go to the wrapped adapter only; this class does not attach the segment
        // adapters to a RecyclerView.
        if (mWrappedAdapter != null) {
            mWrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (mWrappedAdapter != null) {
            mWrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void unwrapPosition(@NonNull UnwrapPositionResult dest, int position) {
        // Fills dest with the local offset, the segment as tag and the adapter owning that
        // segment, so WrapperAdapterUtils.unwrapPosition can follow a row to a segment adapter as
        // well as to the wrapped adapter.
        long sp = getSegmentedPosition(position);
        int segment = extractSegmentPart(sp);
        dest.position = extractSegmentOffsetPart(sp);
        dest.tag = segment;
        dest.adapter = (segment == SEGMENT_TYPE_HEADER) ? mHeaderAdapter
                : (segment == SEGMENT_TYPE_FOOTER) ? mFooterAdapter : mWrappedAdapter;
    }

    @Override
    public void getWrappedAdapters(@NonNull List<RecyclerView.Adapter> adapters) {
        // Only the wrapped adapter is listed, so WrapperAdapterUtils.releaseAll recurses into it
        // and not into the segment adapters, whose observers this release already removes.
        if (mWrappedAdapter != null) {
            adapters.add(mWrappedAdapter);
        }
    }

    @Override
    public void release() {
        // Each observer comes off its adapter before the fields are cleared; afterwards
        // getItemCount counts header and footer rows only.
        if (mHeaderAdapter != null) {
            mHeaderAdapter.unregisterAdapterDataObserver(mHeaderObserver);
        }
        if (mWrappedAdapter != null) {
            mWrappedAdapter.unregisterAdapterDataObserver(mWrappedObserver);
        }
        if (mFooterAdapter != null) {
            mFooterAdapter.unregisterAdapterDataObserver(mFooterObserver);
        }
        mHeaderAdapter = null;
        mWrappedAdapter = null;
        mFooterAdapter = null;
    }

    /**
     * Stands for the header or footer rows so that their changes can be notified by local position.
     */
    private class SegmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mSegment;

        SegmentAdapter(int segment) {
            mSegment = segment;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Forwards to the outer abstract factories with the raw local view type, the same
            // value the outer adapter unpacks from a composed type.
            return mSegment == SEGMENT_TYPE_HEADER ? onCreateHeaderItemViewHolder(parent, viewType)
                    : onCreateFooterItemViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (mSegment == SEGMENT_TYPE_HEADER) {
                onBindHeaderItemViewHolder((HeaderVH) holder, position);
            } else {
                onBindFooterItemViewHolder((FooterVH) holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // Counts come from the outer adapter, so they agree with what segmentStart uses for
            // this segment.
            return mSegment == SEGMENT_TYPE_HEADER ? getHeaderItemCount() : getFooterItemCount();
        }
    }

    /**
     * Passes a segment's change on to this adapter, shifted by the rows before that segment.
     */
    private class SegmentObserver extends RecyclerView.AdapterDataObserver {
        private final int mSegment;

        SegmentObserver(int segment) {
            mSegment = segment;
        }

        @Override
        public void onChanged() {
            // A full refresh of any one segment refreshes the whole list, because the flat
            // positions of later segments may have moved.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // With 2 headers and 5 wrapped rows, a footer change at local 1 becomes flat 8.
            notifyItemRangeChanged(segmentStart(mSegment) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            notifyItemRangeChanged(segmentStart(mSegment) + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // segmentStart only counts earlier segments, which an insert into this segment does
            // not resize, so the shift is right before and after the insert.
            notifyItemRangeInserted(segmentStart(mSegment) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(segmentStart(mSegment) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int start = segmentStart(mSegment);
            // notifyItemMoved moves a single row, so a move of several rows falls back to a full
            // refresh.
            if (itemCount == 1) {
                notifyItemMoved(start + fromPosition, start + toPosition);
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
