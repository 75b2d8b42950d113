/*
 * Binds one item_mine row and exposes its icon, title, arrow and divider views as fields, along
 * with a ConfigFunction kept as the row's view model. The class observes nothing: it declares zero
 * observable slots and its onFieldChange handles no slot, so the only pending work comes from
 * invalidateAll. executeBindings clears the dirty bits without touching any view. Any content in
 * the row's views must therefore be set through the public view fields.
 */
package com.jalvono.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemMineBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All four child views carry no binding expression and are found by id into slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalvono.account.R.id.icon_img, 1);
        sViewsWithIds.put(com.jalvono.account.R.id.title_txt, 2);
        sViewsWithIds.put(com.jalvono.account.R.id.icon_arrow, 3);
        sViewsWithIds.put(com.jalvono.account.R.id.line, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView iconArrow;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView iconImg;
    @NonNull
    public final android.view.View line;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleTxt;
    // variables
    @Nullable
    private com.jalvono.configurable.model.ConfigFunction mViewModel;

    /**
     * Declares zero observable slots. mapBindings fills five entries: the root layout found by its
     * binding tag at index 0, with that tag cleared afterwards, and the four id-only views at
     * indices 1 to 4.
     */
    public ItemMineBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.iconArrow = (android.widget.ImageView) bindings[3];
        this.iconImg = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.line = (android.view.View) bindings[4];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTxt = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 alone marks a pending full bind. Nothing in executeBindings reads it beyond clearing
     * it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from invalidateAll until the next executeBindings runs.
     */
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
     * Only variable id 1 is accepted, and any other id returns false. A value that is not a
     * ConfigFunction fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.jalvono.configurable.model.ConfigFunction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Keeps the ConfigFunction reference without marking a dirty bit or requesting a rebind.
     * getViewModel returns the same reference.
     */
    public void setViewModel(@Nullable com.jalvono.configurable.model.ConfigFunction viewModel) {
        this.mViewModel = viewModel;
    }
    @Nullable
    public com.jalvono.configurable.model.ConfigFunction getViewModel() {
        return mViewModel;
    }

    /**
     * No slot number matches, so every change notification returns false and never causes a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Takes and clears the pending bits under the lock. No view is written, because no view in
     * this row depends on the view model.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMineBinding) DataBindingUtil.inflate(inflater, com.jalvono.community.R.layout.item_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.jalvono.community.R.layout.item_mine, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException unless the view carries the item_mine tag this binding expects; a
     * null tag also fails.
     */
    @NonNull
    public static ItemMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMineBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
