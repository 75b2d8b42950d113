/*
 * Holds typed references to a housekeeper header layout: a background ImageView, a CardView, a
 * container LinearLayout and a notice TextView under a ConstraintLayout root. The constructor maps
 * the inflated tree into an array by sViewsWithIds and flags the binding dirty. With no variables
 * declared, setVariable ignores its input, field changes are never seen, and executeBindings only
 * resets the flag. Unlike the other item bindings, both the view ids and the layout id come from
 * com.jalvono.property.R.
 */
package com.jalvono.property.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.property.R;

public class ItemHousekeeperHeadBakBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    public final ImageView bgImg;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView communityNoticeTxt;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.bg_img, 1);
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.container_layout, 3);
        sViewsWithIds.put(R.id.community_notice_txt, 4);
    }

    public ItemHousekeeperHeadBakBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No local fields are observed.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 5 slots: the root plus four views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bgImg = (ImageView) bindings[1];
        this.cardView = (CardView) bindings[2];
        this.communityNoticeTxt = (TextView) bindings[4];
        this.containerLayout = (LinearLayout) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag consumed by mapping; setRootTag stores this binding on the root instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single bit 1 marks a full rebind as pending.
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
            // Resetting the flag is all that happens; no view changes.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and discards the object.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every slot, since none is observed.
        return false;
    }

    @NonNull
    public static ItemHousekeeperHeadBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHousekeeperHeadBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemHousekeeperHeadBakBinding) DataBindingUtil.inflate(inflater, R.layout.item_housekeeper_head_bak, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHousekeeperHeadBakBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHousekeeperHeadBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind validates the root tag.
        return bind(inflater.inflate(R.layout.item_housekeeper_head_bak, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHousekeeperHeadBakBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHousekeeperHeadBakBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this generated tag, including a null tag, makes bind throw with the tag
        // in the message.
        if ("layout/item_housekeeper_head_bak_0".equals(view.getTag())) {
            return new ItemHousekeeperHeadBakBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
