/*
 * Data binding class that keeps the tips TextView in step with the view model's observable text.
 * setViewModel stores the model, registers it at local field 1 and marks bit 0x2. A change
 * reported by the model or by its mDialogTips field arrives in onFieldChange, which sets bit 0x2
 * or 0x1. executeBindings then takes the flags, re-registers the current mDialogTips field at
 * local id 0 and writes its value to the text view.
 */
package com.jalvono.library.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.library.R;

/**
 * Binds LoadingDialogViewModel to the dialog_loading_rebuild layout: the tip text follows
 * mDialogTips. Bits of mDirtyFlags: 0x1 mDialogTips, 0x2 the view model, 0x4 full invalidation.
 */
public class DialogLoadingRebuildBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the animation image is looked up by id, at slot 2; the constructor takes the tips
        // text from slot 1 and the root from slot 0.
        sViewsWithIds.put(R.id.dialog_anim_img, 2);
    }
    // views
    @NonNull
    public final android.widget.ImageView dialogAnimImg;
    @NonNull
    public final android.widget.TextView dialogTipsTxt;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.jalvono.library.viewmodel.LoadingDialogViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public DialogLoadingRebuildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local field ids, 0 for mDialogTips and 1 for the view model, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.dialogAnimImg = (android.widget.ImageView) bindings[2];
        this.dialogTipsTxt = (android.widget.TextView) bindings[1];
        // The tips text and the root both have their tags cleared, while the image's tag is left
        // as is.
        this.dialogTipsTxt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone still passes the 0x7 mask in executeBindings, so a full invalidation
                // rewrites the text on the next rebind.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model, and a value of another type fails the cast; any other
        // id is refused with false and nothing changes.
        if (1 == variableId) {
            setViewModel((com.jalvono.library.viewmodel.LoadingDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.jalvono.library.viewmodel.LoadingDialogViewModel viewModel) {
        // Registering before storing lets the base class follow the new model and drop the old
        // one; passing null removes the registration.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding that property id 1 changed, then asks for a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.jalvono.library.viewmodel.LoadingDialogViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFlag(fieldId, 0x1L);
            case 1 :
                return onChangeFlag(fieldId, 0x2L);
        }
        return false;
    }
    private boolean onChangeFlag(int fieldId, long flag) {
        // Only fieldId 0 dirties the binding and returns true; a change to any other property id
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<java.lang.String> viewModelMDialogTips = null;
        java.lang.String viewModelMDialogTipsGet = null;
        com.jalvono.library.viewmodel.LoadingDialogViewModel viewModel = mViewModel;

        // For example, a set() on mDialogTips marks 0x1 and setViewModel marks 0x2; either one, or
        // the 0x4 from invalidateAll, passes this mask.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mDialogTips
                    viewModelMDialogTips = viewModel.mDialogTips;
                }
                // Runs even when the field is null, so switching to a null model, or to a model
                // with no tips field, stops listening to the old field.
                updateRegistration(0, viewModelMDialogTips);

                if (viewModelMDialogTips != null) {
                    // read viewModel.mDialogTips.get()
                    viewModelMDialogTipsGet = viewModelMDialogTips.get();
                }
            // With no model or no field the value stays null, and null is handed to the adapter.
            TextViewBindingAdapter.setText(this.dialogTipsTxt, viewModelMDialogTipsGet);
        }
    }
    @NonNull
    public static DialogLoadingRebuildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLoadingRebuildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogLoadingRebuildBinding>inflate(inflater, R.layout.dialog_loading_rebuild, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogLoadingRebuildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLoadingRebuildBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_loading_rebuild, null, false), bindingComponent);
    }
    @NonNull
    public static DialogLoadingRebuildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLoadingRebuildBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the root's tag is not "layout/dialog_loading_rebuild_0".
        if (!"layout/dialog_loading_rebuild_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLoadingRebuildBinding(bindingComponent, view);
    }
}
