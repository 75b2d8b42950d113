package com.jalvono.library.widget.advrecyclerview.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.jalvono.library.widget.advrecyclerview.adapter.UnwrapPositionResult;
import com.jalvono.library.widget.advrecyclerview.adapter.WrapperAdapter;

import java.util.ArrayList;
import java.util.List;

public class WrapperAdapterUtils {
    private WrapperAdapterUtils() {
    }

    /**
     * Maps position of adapter down the chain of wrappers to a position of destAdapter; NO_POSITION
     * when destAdapter is not on the way or the row is not one of its rows.
     */
    public static int unwrapPosition(@NonNull RecyclerView.Adapter adapter, @Nullable RecyclerView.Adapter destAdapter, int position) {
        RecyclerView.Adapter current = adapter;
        int pos = position;
        UnwrapPositionResult tmp = new UnwrapPositionResult();
        while (current != destAdapter) {
            if (!(current instanceof WrapperAdapter)) {
                return RecyclerView.NO_POSITION;
            }
            tmp.clear();
            ((WrapperAdapter) current).unwrapPosition(tmp, pos);
            if (!tmp.isValid()) {
                return RecyclerView.NO_POSITION;
            }
            current = tmp.adapter;
            pos = tmp.position;
        }
        return pos;
    }

    /**
     * Releases adapter and, when it wraps others, the whole chain below it.
     */
    public static void releaseAll(@Nullable RecyclerView.Adapter adapter) {
        if (adapter instanceof WrapperAdapter) {
            List<RecyclerView.Adapter> wrapped = new ArrayList<>();
            ((WrapperAdapter) adapter).getWrappedAdapters(wrapped);
            ((WrapperAdapter) adapter).release();
            for (RecyclerView.Adapter a : wrapped) {
                releaseAll(a);
            }
        }
    }
}
