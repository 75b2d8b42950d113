/*
 * Data binding class for a loading dialog variant, giving direct access to a ProgressBar and a
 * tips TextView with no variables or expressions. The constructor pulls views from the mapBindings
 * array by slot, then tags the root and marks the binding dirty. The rebind step only reads and
 * clears the flag, and the inflate paths reach a binding through bind or DataBindingUtil.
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
 * Binding for the dialog_loading_rebuild_bak layout: a spinner and a tip. No variables are declared.
 */
public class DialogLoadingRebuildBakBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // dialog_progress gets slot 1 and dialog_tips_txt slot 2; the unlisted root stays at slot
        // 0.
        sViewsWithIds.put(R.id.dialog_progress, 1);
        sViewsWithIds.put(R.id.dialog_tips_txt, 2);
    }
    // views
    @NonNull
    public final android.widget.ProgressBar dialogProgress;
    @NonNull
    public final android.widget.TextView dialogTipsTxt;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The initial -1 means pending; invalidateAll replaces it with 1 and executeBindings with 0.
     */
    private long mDirtyFlags = -1L;

    public DialogLoadingRebuildBakBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array length 3 is the highest slot, 2, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.dialogProgress = (android.widget.ProgressBar) bindings[1];
        this.dialogTipsTxt = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; the two id-mapped views keep whatever tags they had.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending with a rebind requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any variable id is accepted as set although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags while holding the same lock that invalidateAll and
        // hasPendingBindings use.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogLoadingRebuildBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLoadingRebuildBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil does the inflating and attaches the view when
        // attachToRoot is true.
        return DataBindingUtil.<DialogLoadingRebuildBakBinding>inflate(inflater, R.layout.dialog_loading_rebuild_bak, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogLoadingRebuildBakBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLoadingRebuildBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_loading_rebuild_bak, null, false), bindingComponent);
    }
    @NonNull
    public static DialogLoadingRebuildBakBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLoadingRebuildBakBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects, with RuntimeException, a view whose tag does not name this layout.
        if (!"layout/dialog_loading_rebuild_bak_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLoadingRebuildBakBinding(bindingComponent, view);
    }
}
