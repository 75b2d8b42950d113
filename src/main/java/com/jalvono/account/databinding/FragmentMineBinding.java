/*
 * Binds the fragment_mine layout to a MineViewModel and exposes the refresh layout and its
 * recycler view as fields. Pending work is tracked in two bits of mDirtyFlags: 0x1 when an
 * observed view model in slot 0 reports a whole-object change, and 0x2 for a full invalidate.
 * executeBindings only clears those bits and writes nothing to either view. The view model
 * therefore lives here only as a stored reference that getViewModel hands back.
 */
package com.jalvono.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentMineBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // recycler_view has no binding expression, so it is located by id into slot 1 of the array
        // built by mapBindings.
        sViewsWithIds.put(com.jalvono.account.R.id.recycler_view, 1);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final com.jalvono.library.widget.smartrefresh.SmartRefreshLayout refreshLayout;
    // variables
    @Nullable
    private com.jalvono.account.viewmodel.MineViewModel mViewModel;

    /**
     * Declares one observable slot, matching the single case in onFieldChange. mapBindings fills
     * two entries: the tagged refresh layout at index 0, whose tag is then cleared, and the
     * recycler view at index 1.
     */
    public FragmentMineBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.refreshLayout = (com.jalvono.library.widget.smartrefresh.SmartRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x2, which has no property behind it. It still makes hasPendingBindings true
     * until the next executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains set.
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
     * MineViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.jalvono.account.viewmodel.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only. No observer registration, dirty bit or rebind follows, so
     * assigning a model changes nothing on screen through this binding.
     */
    public void setViewModel(@Nullable com.jalvono.account.viewmodel.MineViewModel viewModel) {
        this.mViewModel = viewModel;
    }
    @Nullable
    public com.jalvono.account.viewmodel.MineViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.jalvono.account.viewmodel.MineViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Marks 0x1 and returns true only on a whole-object change (fieldId 0). Other field ids are
     * ignored.
     */
    private boolean onChangeViewModel(com.jalvono.account.viewmodel.MineViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every pending bit under the lock and applies nothing, since no view here reads a
     * variable.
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
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMineBinding) DataBindingUtil.inflate(inflater, com.jalvono.community.R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.jalvono.community.R.layout.fragment_mine, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException unless the view carries this layout's expected tag; a null tag
     * also fails.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
