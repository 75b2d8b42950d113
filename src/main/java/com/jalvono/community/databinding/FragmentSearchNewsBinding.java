/*
 * Binds fragment_search_news: a FrameLayout root with a refresh layout and a RecyclerView, plus a
 * slot for a SearchViewModel. The factories check the root tag and call the constructor, which
 * maps the three views and schedules a rebind. setViewModel and invalidateAll set bits in
 * mDirtyFlags under synchronized(this) and request a rebind. executeBindings takes and clears the
 * bits, so hasPendingBindings returns to false after each pass.
 */
package com.jalvono.community.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.community.R;

/**
 * Binding for fragment_search_news: the news results in a pull-to-refresh layout.
 */
public class FragmentSearchNewsBinding extends ViewDataBinding {
    /**
     * No included layouts; only the root and the two ids below are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Values are array indexes used by the constructor. 0 is the root, so ids start at 1.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final com.jalvono.library.widget.smartrefresh.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    // variables
    @Nullable
    private com.jalvono.community.viewmodel.SearchViewModel mViewModel;
    /**
     * -1 marks every bit dirty, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public FragmentSearchNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 for the root, 1 for the refresh layout and 2 for the RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Each cast must match the view found under its id, or ClassCastException is thrown here.
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.refreshLayout = (com.jalvono.library.widget.smartrefresh.SmartRefreshLayout) bindings[1];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Once the tag is cleared, binding this root again with bind throws.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Makes the binding report pending work until its first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with the full-invalidate bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either bit, 0x1 or 0x2, counts as work left for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the view model; other ids return false, and an object of another type fails the
        // cast.
        if (1 == variableId) {
            setViewModel((com.jalvono.community.viewmodel.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.jalvono.community.viewmodel.SearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Example: 0x2 from the constructor becomes 0x3 here, and the next pass resets it to
            // 0.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.jalvono.community.viewmodel.SearchViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observed fields, so no change can be reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared in one locked step, so a setter during the pass marks a new bit
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and builds the binding from
        // its root.
        return DataBindingUtil.<FragmentSearchNewsBinding>inflate(inflater, R.layout.fragment_search_news, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent or attaching, then passed through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_search_news, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSearchNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of fragment_search_news, including one already bound.
        if (!"layout/fragment_search_news_0".equals(view.getTag())) {
            // A view with no tag shows as "null" in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchNewsBinding(bindingComponent, view);
    }
}
