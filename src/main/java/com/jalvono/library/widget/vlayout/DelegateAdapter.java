package com.jalvono.library.widget.vlayout;

import android.support.v7.widget.RecyclerView;

/**
 * Sections of a vlayout list: each section is an {@link Adapter} that names its
 * {@link LayoutHelper}.
 */
public class DelegateAdapter {

    private DelegateAdapter() {
    }

    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
