/*
 * Binds the activity_mine layout: it finds the root ConstraintLayout and a FrameLayout by id, then
 * holds a MineViewModel as its only variable. Construction maps the views, tags the root with this
 * binding and marks everything dirty. invalidateAll, onFieldChange and setViewModel touch state
 * that executeBindings later reads. mDirtyFlags records pending work, but executeBindings only
 * clears it and sets nothing on the views. The static inflate and bind methods all end in the
 * constructor, either directly or through DataBindingUtil.
 */
package com.jalvono.account.databinding;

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

import com.jalvono.account.viewmodel.MineViewModel;
import com.jalvono.community.R;

public class ActivityMineBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrameLayout;

    @NonNull
    private final ConstraintLayout mboundView0;

    @Nullable
    private MineViewModel mViewModel;

    /**
     * Bit mask of pending work, guarded by synchronizing on this; 0x1 means the view model
     * notified a change, and any nonzero value counts as pending.
     */
    private long mDirtyFlags;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Root takes slot 0 and the FrameLayout slot 1, which is why mapBindings is asked for an
        // array of 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_frame_layout, 1);
    }

    public ActivityMineBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 reserves one observed-field slot, the slot that case 0 in onFieldChange handles.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.contentFrameLayout = (FrameLayout)bindings[1];
        this.mboundView0 = (ConstraintLayout)bindings[0];
        // Clears the marker tag that mapBindings used to find this view.
        this.mboundView0.setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 sits above the single field bit 0x1, so it can only come from a full
            // invalidation; being nonzero, it makes hasPendingBindings return true.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false so the caller knows the variable was
        // not taken.
        if (1 == variableId) {
            this.setViewModel((MineViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model only: it sets no dirty bit and requests no rebind.
     */
    public void setViewModel(@Nullable final MineViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public MineViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModel((MineViewModel)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * fieldId 0 is the whole-object change; it sets bit 0x1 and returns true so a rebind follows,
     * while other property ids are ignored.
     */
    private boolean onChangeViewModel(final MineViewModel object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the mask under the lock; no view is changed here.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityMineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ActivityMineBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMineBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_mine, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMineBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMineBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; a view from another layout, or one with no
        // tag, throws.
        if (!"layout/activity_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineBinding(bindingComponent, view);
    }
}
