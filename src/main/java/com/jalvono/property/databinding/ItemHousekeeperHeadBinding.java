/*
 * Binds the views of one inflated layout to typed fields and provides the inflate and bind entry
 * points that create it. The constructor collects the views through mapBindings, which uses the id
 * table to put each view at a fixed array index, and then marks itself dirty so a rebind is
 * requested. No variables or observable fields are bound, so a pending rebind only clears the
 * dirty flag.
 */
package com.jalvono.property.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvono.property.R;

public class ItemHousekeeperHeadBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * this table fills slots 1 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bg_img, 1);
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.container_layout, 3);
        sViewsWithIds.put(R.id.community_notice_txt, 4);
        sViewsWithIds.put(R.id.ll_more, 5);
    }

    @NonNull
    public final android.widget.ImageView bgImg;
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.widget.TextView communityNoticeTxt;
    @NonNull
    public final android.widget.LinearLayout containerLayout;
    @NonNull
    public final android.widget.LinearLayout llMore;

    /**
     * No observable fields are registered (the super call passes a count of 0), so no field change
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = -1;
    public ItemHousekeeperHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids in sViewsWithIds. Each cast below must match the
        // view type at that slot in the layout, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bgImg = (android.widget.ImageView) bindings[1];
        this.cardView = (android.support.v7.widget.CardView) bindings[2];
        this.communityNoticeTxt = (android.widget.TextView) bindings[4];
        this.containerLayout = (android.widget.LinearLayout) bindings[3];
        this.llMore = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, which bind() checked before construction. setRootTag then
        // attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Sets the single dirty bit and schedules executeBindings. The flag starts at -1, which also
     * counts as pending, and the lock keeps it consistent across threads.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    /**
     * Only clears the dirty flag, since there are no expressions to evaluate. hasPendingBindings
     * then returns false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Reports any variable id as accepted, though nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
        
    @NonNull
    public static ItemHousekeeperHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through DataBindingUtil so the view can be attached to the given parent. The layout id
     * comes from the community module's R class.
     */
    @NonNull
    public static ItemHousekeeperHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHousekeeperHeadBinding>inflate(inflater, com.jalvono.community.R.layout.item_housekeeper_head, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHousekeeperHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then hands the view to bind, which checks its
     * tag.
     */
    @NonNull
    public static ItemHousekeeperHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.jalvono.community.R.layout.item_housekeeper_head, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHousekeeperHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts a view only if its tag is exactly the layout marker string. Any other tag, including
     * null, throws a RuntimeException that names the tag.
     */
    @NonNull
    public static ItemHousekeeperHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_housekeeper_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHousekeeperHeadBinding(bindingComponent, view);
    }
}
