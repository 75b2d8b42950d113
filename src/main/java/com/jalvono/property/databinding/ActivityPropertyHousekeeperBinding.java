/*
 * Holds typed references to the housekeeper activity layout's views and an optional view model.
 * The constructor maps the inflated tree into an array indexed by sViewsWithIds, takes the root
 * ConstraintLayout and the FrameLayout from it, then marks everything dirty. A change reported on
 * the view model only sets a dirty bit. executeBindings clears the flags without writing to any
 * view, so the class exposes views and keeps the view model but pushes no data.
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
import android.widget.FrameLayout;

import com.jalvono.community.R;
import com.jalvono.property.viewmodel.HousekeeperActivityViewModel;

public class ActivityPropertyHousekeeperBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit value 1 marks a view model change, value 2 a full invalidation; zero means nothing is
     * pending.
     */
    private long mDirtyFlags;
    @NonNull
    public final FrameLayout contentFrameLayout;
    @NonNull
    private final ConstraintLayout mboundView0;

    @Nullable
    private HousekeeperActivityViewModel mViewModel;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.content_frame_layout, 1);
    }

    public ActivityPropertyHousekeeperBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable local fields, matching the single slot 0 that
        // onFieldChange handles.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // 2 is the array size: the root plus the one view with an id.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.contentFrameLayout = (FrameLayout) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag read during mapping; setRootTag then records this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending view model bit is replaced; requestRebind
            // then schedules executeBindings.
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
        // Id 1 is the only variable accepted; other ids return false so the caller knows they were
        // not taken.
        if (1 == variableId) {
            setViewModel((HousekeeperActivityViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(@Nullable HousekeeperActivityViewModel viewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mViewModel = viewModel;
    }

    @Nullable
    public HousekeeperActivityViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((HousekeeperActivityViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(HousekeeperActivityViewModel viewModel, int fieldId) {
        // Only field id 0 marks the binding dirty; ORing 1 keeps any invalidation bit, e.g. 2
        // becomes 3, and true reports the change as handled.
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
            // Reads and zeroes the flags under the lock; no view is updated afterwards, so
            // hasPendingBindings simply turns false.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityPropertyHousekeeperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPropertyHousekeeperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPropertyHousekeeperBinding) DataBindingUtil.inflate(inflater, R.layout.activity_property_housekeeper, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPropertyHousekeeperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPropertyHousekeeperBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_property_housekeeper, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPropertyHousekeeperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPropertyHousekeeperBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's generated tag is accepted; any other view, including
        // one with a null tag, throws with the tag in the message.
        if ("layout/activity_property_housekeeper_0".equals(view.getTag())) {
            return new ActivityPropertyHousekeeperBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
