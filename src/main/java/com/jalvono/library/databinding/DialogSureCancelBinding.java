/*
 * Drives a confirm/cancel dialog from BgLoadingSureCancelDialogViewModel: four text views mirror
 * four ObservableField strings, and the two button labels get the view model's click listeners.
 * Observer slots 0 to 3 watch the fields and slot 4 the view model, each marking its own dirty bit
 * when its object reports a change. executeBindings takes the gathered bits and redoes only the
 * views whose masks they hit, re-registering each field through bindText as it reads it, so later
 * changes to whichever field object is current keep arriving. Instances come from the static
 * inflate and bind methods.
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
 * Binds BgLoadingSureCancelDialogViewModel to the dialog_sure_cancel layout: title, message and
 * the two button labels follow the view model's fields, and the buttons call onSureClick and
 * onCancelClick. Bits of mDirtyFlags: 0x1 title, 0x2 message, 0x4 sure label, 0x8 cancel label,
 * 0x10 the view model, 0x20 full invalidation.
 */
public class DialogSureCancelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.TextView cancelTxt;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView msgTxt;
    @NonNull
    public final android.widget.TextView sureTxt;
    @NonNull
    public final android.widget.TextView titleTxt;
    // variables
    @Nullable
    private com.jalvono.library.viewmodel.BgLoadingSureCancelDialogViewModel mViewModel;
    /**
     * All bits start set until invalidateAll narrows them to 0x20.
     */
    private long mDirtyFlags = -1L;

    public DialogSureCancelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observer slots match the five watched objects; mapBindings fills five entries: 0
        // root, 1 title, 2 message, 3 cancel, 4 sure.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelTxt = (android.widget.TextView) bindings[3];
        this.cancelTxt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgTxt = (android.widget.TextView) bindings[2];
        this.msgTxt.setTag(null);
        this.sureTxt = (android.widget.TextView) bindings[4];
        this.sureTxt.setTag(null);
        this.titleTxt = (android.widget.TextView) bindings[1];
        this.titleTxt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Id 1 is viewModel; other ids return false, and an object of another type fails the cast.
        if (1 == variableId) {
            setViewModel((com.jalvono.library.viewmodel.BgLoadingSureCancelDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.jalvono.library.viewmodel.BgLoadingSureCancelDialogViewModel viewModel) {
        // The view model takes slot 4, bit 0x10, which every text mask and the listener mask
        // contain, so a new view model refreshes all four texts and both listeners.
        updateRegistration(4, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.jalvono.library.viewmodel.BgLoadingSureCancelDialogViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 4 hold title, message, sure label, cancel label and the view model; slot n
        // owns bit 1 << n.
        if (localFieldId >= 0 && localFieldId <= 4 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= (1L << localFieldId);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and zeroed under the lock so a field changing during the pass sets new bits
            // and is bound on the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalvono.library.viewmodel.BgLoadingSureCancelDialogViewModel viewModel = mViewModel;
        // Each text mask is its field's bit plus 0x30 for a new view model or full invalidation.
        // Trace: a lone message change leaves flags 0x2, which hits only 0x32, so only msgTxt is
        // rewritten and the listeners stay.
        if ((dirtyFlags & 0x31L) != 0) {
            bindText(0, viewModel == null ? null : viewModel.mDialogTitleTxt, this.titleTxt);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            bindText(1, viewModel == null ? null : viewModel.mDialogMsgTxt, this.msgTxt);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            bindText(2, viewModel == null ? null : viewModel.mDialogSureTxt, this.sureTxt);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            bindText(3, viewModel == null ? null : viewModel.mDialogCancelTxt, this.cancelTxt);
        }
        // Listeners depend only on the view model itself, so only bits 0x10 and 0x20 reattach
        // them; field changes never do.
        if ((dirtyFlags & 0x30L) != 0) {
            // read viewModel.onSureClick() and viewModel.onCancelClick()
            this.sureTxt.setOnClickListener(viewModel == null ? null : viewModel.onSureClick());
            this.cancelTxt.setOnClickListener(viewModel == null ? null : viewModel.onCancelClick());
        }
    }

    private void bindText(int slot, @Nullable ObservableField<java.lang.String> field, android.widget.TextView view) {
        // Registering before reading moves the slot's listener onto the current field and off any
        // previous one, or empties the slot when the field is null; the text becomes the field's
        // value, or null with no field.
        updateRegistration(slot, field);
        TextViewBindingAdapter.setText(view, field == null ? null : field.get());
    }
    @NonNull
    public static DialogSureCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSureCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogSureCancelBinding>inflate(inflater, R.layout.dialog_sure_cancel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogSureCancelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSureCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_sure_cancel, null, false), bindingComponent);
    }
    @NonNull
    public static DialogSureCancelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSureCancelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout fails here, as does a root this class already bound, since
        // its tag was cleared.
        if (!"layout/dialog_sure_cancel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSureCancelBinding(bindingComponent, view);
    }
}
