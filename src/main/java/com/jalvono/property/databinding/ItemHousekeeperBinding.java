/*
 * Holds typed references to one housekeeper list item: an icon image, a title text, a time text
 * and a status ImageView inside a CardView root. The constructor maps the inflated tree into an
 * array by sViewsWithIds and marks the binding dirty. The layout declares no variables, so no
 * observer slot exists and setVariable accepts every id without storing it. executeBindings only
 * clears the flag, which leaves the public fields as the only handle on the views this class
 * gives.
 */
package com.jalvono.property.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.property.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemHousekeeperBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    public final SimpleDraweeView iconImg;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final CardView rootLayout;
    @NonNull
    public final TextView timeTxt;
    @NonNull
    public final TextView titleTxt;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.icon_img, 1);
        sViewsWithIds.put(R.id.title_txt, 2);
        sViewsWithIds.put(R.id.iv_status, 3);
        sViewsWithIds.put(R.id.time_txt, 4);
    }

    public ItemHousekeeperBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields, since no variable is declared.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 5 is the array length: the root plus four id-bearing views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.iconImg = (SimpleDraweeView) bindings[1];
        this.ivStatus = (ImageView) bindings[3];
        this.rootLayout = (CardView) bindings[0];
        // Drops the layout tag read while mapping; setRootTag then ties this binding to the root.
        this.rootLayout.setTag(null);
        this.timeTxt = (TextView) bindings[4];
        this.titleTxt = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only one dirty bit exists here, so 1 means a full rebind is pending.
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
            // Resets the flag under the lock and writes nothing to the views.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and object, and nothing is kept.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @NonNull
    public static ItemHousekeeperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHousekeeperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemHousekeeperBinding) DataBindingUtil.inflate(inflater, com.jalvono.community.R.layout.item_housekeeper, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHousekeeperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHousekeeperBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent; bind then checks the root's tag.
        return bind(inflater.inflate(com.jalvono.community.R.layout.item_housekeeper, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHousekeeperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHousekeeperBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Roots lacking this generated tag, null included, throw a RuntimeException that shows the
        // tag.
        if ("layout/item_housekeeper_0".equals(view.getTag())) {
            return new ItemHousekeeperBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
