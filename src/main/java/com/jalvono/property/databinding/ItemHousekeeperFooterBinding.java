/*
 * Holds typed references to the housekeeper footer layout: a notice TextView and two LinearLayouts
 * under a ConstraintLayout root. Construction maps the inflated tree into an array through
 * sViewsWithIds and sets the single dirty bit. No variables are declared, so setVariable keeps
 * nothing, onFieldChange never reports a change, and executeBindings merely clears the bit. The
 * static inflate methods use the community module's layout id and all reach the constructor via
 * bind or DataBindingUtil.
 */
package com.jalvono.property.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.property.R;

public class ItemHousekeeperFooterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    public final TextView communityNoticeTxt;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final LinearLayout llMore;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.community_notice_txt, 1);
        sViewsWithIds.put(R.id.ll_more, 2);
        sViewsWithIds.put(R.id.container_layout, 3);
    }

    public ItemHousekeeperFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable local fields.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // An array of 4: the root plus three views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.communityNoticeTxt = (TextView) bindings[1];
        this.containerLayout = (LinearLayout) bindings[3];
        this.llMore = (LinearLayout) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // After mapping, the root's layout tag is cleared and replaced by the binding reference
        // via setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // There is one bit only: 1 means everything must rebind.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flag is the whole effect; no view is set.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as accepted, although nothing is stored.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so false is returned for every slot.
        return false;
    }

    @NonNull
    public static ItemHousekeeperFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHousekeeperFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemHousekeeperFooterBinding) DataBindingUtil.inflate(inflater, com.jalvono.community.R.layout.item_housekeeper_footer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHousekeeperFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHousekeeperFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.jalvono.community.R.layout.item_housekeeper_footer, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHousekeeperFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHousekeeperFooterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the generated footer tag passes; other tags, or none, raise a RuntimeException.
        if ("layout/item_housekeeper_footer_0".equals(view.getTag())) {
            return new ItemHousekeeperFooterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
