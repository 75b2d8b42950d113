/*
 * Binds fragment_index and forwards an IndexViewModel to a loading, empty and retry view nested
 * inside it. That nested binding is inflated by the constructor into loadingEmptyRetryContainer
 * and owned by this binding: hasPendingBindings asks it too, and executeBindings flushes it after
 * passing on the view model. setViewModel and invalidateAll mark bits in mDirtyFlags under
 * synchronized(this) and request a rebind, which executeBindings consumes. The factories inflate
 * or accept a root, check its tag, and then call the constructor.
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
 * Binding for fragment_index: the collapsing top bar (open and closed forms), the module list in a
 * pull-to-refresh layout, and the loading/empty/retry view over them. The screen looks the inner
 * views up by id.
 */
public class FragmentIndexBinding extends ViewDataBinding {
    /**
     * Null because the loading view is inflated by hand in the constructor, not mapped as an
     * included layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Values are array indexes used by the constructor. 0 is the root, so ids start at 1.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.loading_empty_retry_container, 3);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.FrameLayout loadingEmptyRetryContainer;
    /**
     * The loading, empty and retry view, inflated into loadingEmptyRetryContainer.
     */
    @NonNull
    public final com.jalvono.library.databinding.ViewLoadingEmptyRetryBinding loadingEmptyRetryLayout;
    @NonNull
    public final com.jalvono.library.widget.smartrefresh.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    // variables
    @Nullable
    private com.jalvono.community.viewmodel.IndexViewModel mViewModel;
    /**
     * -1 marks every bit dirty, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public FragmentIndexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 for the root FrameLayout, 1 to 3 for the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[2];
        this.loadingEmptyRetryContainer = (android.widget.FrameLayout) bindings[3];
        // The container field must be set first because it is the parent passed here. With
        // attachToRoot true, the child's root is added straight into the container.
        this.loadingEmptyRetryLayout = com.jalvono.library.databinding.ViewLoadingEmptyRetryBinding.inflate(
                LayoutInflater.from(root.getContext()), this.loadingEmptyRetryContainer, true);
        this.refreshLayout = (com.jalvono.library.widget.smartrefresh.SmartRefreshLayout) bindings[1];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Once the tag is cleared, binding this root again with bind throws.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Schedules the first pass, which also hands the view model, null at first, to the nested
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set. The nested binding is not invalidated here, but the next
                // pass hands it the view model again and flushes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding is clean, pending work in the nested binding still counts, so callers
        // waiting for bindings also wait for the loading view.
        return loadingEmptyRetryLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the view model; a wrong type throws ClassCastException in the cast, and other
        // ids return false.
        if (1 == variableId) {
            setViewModel((com.jalvono.community.viewmodel.IndexViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.jalvono.community.viewmodel.IndexViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Example: flags 0x2 after construction become 0x3 if a view model is set before the
            // rebind runs.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.jalvono.community.viewmodel.IndexViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observed fields, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared together so a setter running during the pass marks a fresh bit
            // instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either a new view model (0x1) or a full invalidate (0x2) resends it.
        if ((dirtyFlags & 0x3L) != 0) {
            // The loading view's retry button calls the view model's onRetryClick.
            loadingEmptyRetryLayout.setViewModel(mViewModel);
        }
        // Runs on every pass, even when neither bit is set, so changes queued in the nested
        // binding are applied together with this binding's own.
        loadingEmptyRetryLayout.executePendingBindings();
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_index under the given parent and builds the binding
        // from its root.
        return DataBindingUtil.<FragmentIndexBinding>inflate(inflater, R.layout.fragment_index, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attaching; the resulting root still goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_index, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentIndexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentIndexBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of fragment_index, including one already bound.
        if (!"layout/fragment_index_0".equals(view.getTag())) {
            // A missing tag prints as "null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentIndexBinding(bindingComponent, view);
    }
}
