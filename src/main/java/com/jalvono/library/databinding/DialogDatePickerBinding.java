/*
 * Data binding class for a picker dialog that exposes the cancel label, OK label and custom
 * DatePicker as public fields and has no expressions to evaluate. The constructor pulls the views
 * out of the array that mapBindings fills, tags the root and requests one rebind; executeBindings
 * then just clears the dirty flag. The static inflate and bind overloads supply the default
 * DataBindingComponent when none is given.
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
 * Binding for the dialog_date_picker layout: cancel and OK labels over a date picker. No variables are declared.
 */
public class DialogDatePickerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids map to array slots cancel_txt 1, ok_txt 2 and date_picker 3; slot 0 holds the root
        // LinearLayout.
        sViewsWithIds.put(R.id.cancel_txt, 1);
        sViewsWithIds.put(R.id.ok_txt, 2);
        sViewsWithIds.put(R.id.date_picker, 3);
    }
    // views
    @NonNull
    public final android.widget.TextView cancelTxt;
    @NonNull
    public final com.jalvono.library.widget.datetimepick.DatePicker datePicker;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView okTxt;
    /**
     * All bits are set at construction, so hasPendingBindings is true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogDatePickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the three id entries plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Fields are assigned by slot number, not by declaration order, so each cast must match
        // the index given in sViewsWithIds.
        this.cancelTxt = (android.widget.TextView) bindings[1];
        this.datePicker = (com.jalvono.library.widget.datetimepick.DatePicker) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared only after bind has verified it.
        this.mboundView0.setTag(null);
        this.okTxt = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, which does no view work here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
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
        // No variables are handled, yet every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swapping the flags to zero under the lock is the whole rebind; no view is touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogDatePickerBinding>inflate(inflater, R.layout.dialog_date_picker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Builds the view with a null parent and attachToRoot false, then validates it through
        // bind.
        return bind(inflater.inflate(R.layout.dialog_date_picker, null, false), bindingComponent);
    }
    @NonNull
    public static DialogDatePickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDatePickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the "layout/dialog_date_picker_0" tag is accepted; any other view
        // throws RuntimeException with the found tag in the message.
        if (!"layout/dialog_date_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDatePickerBinding(bindingComponent, view);
    }
}
