/*
 * Wraps the item_banner_content layout, a FrameLayout root holding one ImageView exposed as
 * simpleDraweeView for callers to load a picture into. No variables or observers are declared, so
 * executeBindings only clears the dirty flag and the image is never set by the binding. Instances
 * come from inflate or bind, and bind checks the root's layout tag.
 */
package com.jalvono.library.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.library.R;

/**
 * Binding for the item_banner_content layout: one banner picture. No variables are declared.
 */
public class ItemBannerContentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.simple_drawee_view, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.ImageView simpleDraweeView;
    private long mDirtyFlags = -1L;

    public ItemBannerContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observer slots, since nothing is observed.
        super(bindingComponent, root, 0);
        // Array size 2 covers those two indices; only the root's tag is cleared, while the image
        // view keeps its own.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.simpleDraweeView = (android.widget.ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one flag bit stays set until the next executeBindings.
                mDirtyFlags = 1L;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is registered, so this returns false and asks for no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings reports false
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemBannerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBannerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBannerContentBinding>inflate(inflater, R.layout.item_banner_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBannerContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBannerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_banner_content, null, false), bindingComponent);
    }
    @NonNull
    public static ItemBannerContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBannerContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for a view from another layout and for a root already bound here, whose tag the
        // constructor cleared.
        if (!"layout/item_banner_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBannerContentBinding(bindingComponent, view);
    }
}
