/*
 * Holds typed references to the housekeeper fragment layout: a SmartRefreshLayout, a RecyclerView
 * and an ImageView under a RelativeLayout root, plus an optional view model. The constructor maps
 * the inflated tree into an array indexed by sViewsWithIds and marks everything dirty. A view
 * model change only sets a bit, and executeBindings clears the bits without touching any view.
 * View ids are read from com.jalvono.property.R, while the layout id comes from
 * com.jalvono.community.R.
 */
package com.jalvono.property.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvono.library.widget.smartrefresh.SmartRefreshLayout;
import com.jalvono.property.R;
import com.jalvono.property.viewmodel.HousekeeperViewModel;

public class FragmentPropertyHousekeeperBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Value 1 flags a view model change, value 2 a full invalidation.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView goTopImg;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @Nullable
    private HousekeeperViewModel mViewModel;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.go_top_img, 3);
    }

    public FragmentPropertyHousekeeperBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the number of observable local fields, the view model in slot 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // 4 is the array length: the root and the three id-bearing views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.goTopImg = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is dropped after mapping; setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites with 2, so a pending view model bit is replaced by a full invalidation;
            // requestRebind schedules executeBindings.
            this.mDirtyFlags = 2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 1 is accepted; the cast throws ClassCastException if the object is of another
        // type.
        if (1 == variableId) {
            setViewModel((HousekeeperViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(@Nullable HousekeeperViewModel viewModel) {
        // Stores the reference only; nothing is marked dirty or rebound.
        this.mViewModel = viewModel;
    }

    @Nullable
    public HousekeeperViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((HousekeeperViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(HousekeeperViewModel viewModel, int fieldId) {
        // Only field id 0 counts; ORing keeps the invalidation bit, so 2 becomes 3.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Atomically takes and resets the flags; no view is written, so this only ends the
            // pending state.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentPropertyHousekeeperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPropertyHousekeeperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPropertyHousekeeperBinding) DataBindingUtil.inflate(inflater, com.jalvono.community.R.layout.fragment_property_housekeeper, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPropertyHousekeeperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPropertyHousekeeperBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout params are not resolved against one;
        // bind then checks the tag.
        return bind(inflater.inflate(com.jalvono.community.R.layout.fragment_property_housekeeper, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentPropertyHousekeeperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPropertyHousekeeperBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without this generated tag, null included, ends in a RuntimeException naming
        // the tag.
        if ("layout/fragment_property_housekeeper_0".equals(view.getTag())) {
            return new FragmentPropertyHousekeeperBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
