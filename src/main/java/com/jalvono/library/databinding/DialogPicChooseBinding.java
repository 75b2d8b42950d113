/*
 * Connects a picture-choice dialog layout to PicChooseDialogViewModel by putting click listeners
 * on three text rows. A view model passed in through setViewModel or setVariable is stored,
 * watched in observer slot 0 and marks bit 0x1 dirty, while invalidateAll marks bit 0x2. Either
 * bit makes executeBindings, run after requestRebind, ask the view model for its three listeners
 * and attach them. Instances come from the static inflate overloads, which end in bind or
 * DataBindingUtil, and bind refuses any view whose tag is not this layout's.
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
 * Binds PicChooseDialogViewModel to the dialog_pic_choose layout: the three rows call
 * onTakePicClick, onLocalClick and onCancelClick. Bits of mDirtyFlags: 0x1 the view model, 0x2
 * full invalidation.
 */
public class DialogPicChooseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.TextView cancelTxt;
    @NonNull
    public final android.widget.TextView localTxt;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView takePicTxt;
    // variables
    @Nullable
    private com.jalvono.library.viewmodel.PicChooseDialogViewModel mViewModel;
    /**
     * Starts as -1 with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passes 1 as the observer count because only the view model is watched; mapBindings fills a
     * four-entry array by the layout's binding tags: 0 root, 1 take-picture row, 2 local row, 3
     * cancel row.
     */
    public DialogPicChooseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancelTxt = (android.widget.TextView) bindings[3];
        // Each bound view's tag is cleared once mapped, since the tag only served to place the
        // view in the array.
        this.cancelTxt.setTag(null);
        this.localTxt = (android.widget.TextView) bindings[2];
        this.localTxt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.takePicTxt = (android.widget.TextView) bindings[1];
        this.takePicTxt.setTag(null);
        setRootTag(root);
        // Begins with the full-invalidation bit, so the first executeBindings sets all three
        // listeners, which are null until a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from invalidation, a new view model or a change it reports, means
            // executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable; other ids return false so the caller knows nothing was
        // stored, and an object of another type fails the cast with ClassCastException.
        if (1 == variableId) {
            setViewModel((com.jalvono.library.viewmodel.PicChooseDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.jalvono.library.viewmodel.PicChooseDialogViewModel viewModel) {
        // Registers slot 0 before storing, so changes the new view model reports reach
        // onFieldChange; a null argument drops the old registration.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.jalvono.library.viewmodel.PicChooseDialogViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 means the view model reported a change to all its properties; other ids are
        // ignored because no single property feeds this layout.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so a change arriving during binding sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalvono.library.viewmodel.PicChooseDialogViewModel viewModel = mViewModel;
        // Mask 0x3 joins both bits; e.g. flags 0x1 after setViewModel pass it and the listeners
        // are reattached. A null view model gives each row a null listener, removing its click
        // handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.takePicTxt.setOnClickListener(viewModel == null ? null : viewModel.onTakePicClick());
            this.localTxt.setOnClickListener(viewModel == null ? null : viewModel.onLocalClick());
            this.cancelTxt.setOnClickListener(viewModel == null ? null : viewModel.onCancelClick());
        }
    }
    @NonNull
    public static DialogPicChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPicChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogPicChooseBinding>inflate(inflater, R.layout.dialog_pic_choose, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogPicChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPicChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the new root directly.
        return bind(inflater.inflate(R.layout.dialog_pic_choose, null, false), bindingComponent);
    }
    @NonNull
    public static DialogPicChooseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPicChooseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The unbound root of this layout carries this tag; a view from another layout fails, and
        // so does a root already bound here, since the constructor cleared its tag.
        if (!"layout/dialog_pic_choose_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPicChooseBinding(bindingComponent, view);
    }
}
