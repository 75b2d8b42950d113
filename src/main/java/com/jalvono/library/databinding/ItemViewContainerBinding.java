/*
 * Wraps an inflated item_view_container layout and exposes its LinearLayout root as container.
 * Every inflate overload ends in either DataBindingUtil.inflate or bind. bind accepts a view only
 * when its tag matches this layout's root tag. No variables or observables are bound, so a rebind
 * pass just clears the dirty flag and touches no view.
 */
package com.jalvono.library.databinding;

import android.view.View;

public class ItemViewContainerBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout container;

    // control
    private long mDirtyFlags = -1L;

    public ItemViewContainerBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The third argument is the number of observed local fields, zero here, so nothing is ever
        // registered for change callbacks.
        super(bindingComponent, root, 0);
        // Collects a single slot, the root at index 0; with no includes and no id map, nothing
        // else is looked up.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        // The root's binding tag is cleared once it is captured, and setRootTag then attaches this
        // binding to the root.
        this.container.setTag(null);

        setRootTag(root);
        // Replaces the starting all-ones flags with 0x1 and schedules a first pass, even though
        // that pass has nothing to write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or invalidateAll until executeBindings has zeroed the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Reports every id as set while keeping no value, because this class holds no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed here, so no change callback can ask for a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock; no view depends on them afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ItemViewContainerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ItemViewContainerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout resource comes from com.jalvono.base.R, not the library's own R.
        return android.databinding.DataBindingUtil.<ItemViewContainerBinding>inflate(inflater, com.jalvono.base.R.layout.item_view_container, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ItemViewContainerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ItemViewContainerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the root's tag
        // check still applies.
        return bind(inflater.inflate(com.jalvono.base.R.layout.item_view_container, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ItemViewContainerBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ItemViewContainerBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than exactly this string, including null, throws a RuntimeException that
        // includes the tag in its message.
        if (!"layout/item_view_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.jalvono.library.databinding.ItemViewContainerBinding(bindingComponent, view);
    }

}
