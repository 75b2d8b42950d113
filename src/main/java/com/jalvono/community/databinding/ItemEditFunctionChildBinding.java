/*
 * Wraps an inflated item_edit_function_child view tree and exposes its container, icon, title and
 * corner badge as typed fields. The static id table tells mapBindings which slot of a five-element
 * array each view lands in, and the constructor copies those slots into the fields. A caller gets
 * an instance from inflate, which goes through DataBindingUtil or through bind, or from bind on an
 * already inflated root whose tag must match the layout. The dirty flag is shared under the
 * instance lock by invalidateAll, hasPendingBindings and executeBindings, and only tracks whether
 * a rebind is pending, since setVariable stores nothing and onFieldChange reports no change.
 */
package com.jalvono.community.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.community.R;

/**
 * Binding for item_edit_function_child: one function in the function editor, with its add or
 * delete badge.
 */
public class ItemEditFunctionChildBinding extends ViewDataBinding {
    /**
     * Null, so mapBindings looks up no included-layout bindings for this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Values are array indexes used by the constructor. 0 is the root, so ids start at 1.
        sViewsWithIds.put(R.id.container, 1);
        // home_eight_iv goes to slot 2, so the constructor casts bindings[2] to SimpleDraweeView;
        // a slot changed here must change the matching index there too.
        sViewsWithIds.put(R.id.home_eight_iv, 2);
        sViewsWithIds.put(R.id.home_eight_title, 3);
        sViewsWithIds.put(R.id.home_eight_iv_corner, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView homeEightIv;
    @NonNull
    public final android.widget.ImageView homeEightIvCorner;
    @NonNull
    public final android.widget.TextView homeEightTitle;
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    /**
     * -1 marks every bit dirty, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passing 0 to super registers no observable local fields, which fits onFieldChange always
     * returning false.
     */
    public ItemEditFunctionChildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 is the root plus the four ids in sViewsWithIds; the root fills slot 0 and each id
        // its mapped slot, for example home_eight_title in slot 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.homeEightIv = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.homeEightIvCorner = (android.widget.ImageView) bindings[4];
        this.homeEightTitle = (android.widget.TextView) bindings[3];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Once the tag is cleared, binding this root again with bind throws.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Runs last, after every field is set, and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; the write is locked because executeBindings
                // reads and clears the flag under the same lock.
                mDirtyFlags = 1L;
        }
        // Called outside the lock; it asks the framework to run executeBindings later rather than
        // at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever leads to a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending flag and zeroes it in one locked step, so hasPendingBindings turns
        // false; nothing is written to any view afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemEditFunctionChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEditFunctionChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching only when attachToRoot is true,
        // and builds this binding for the inflated root.
        return DataBindingUtil.<ItemEditFunctionChildBinding>inflate(inflater, R.layout.item_edit_function_child, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemEditFunctionChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEditFunctionChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent-based layout params, then goes
        // through bind and its tag check.
        return bind(inflater.inflate(R.layout.item_edit_function_child, null, false), bindingComponent);
    }

    @NonNull
    public static ItemEditFunctionChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEditFunctionChildBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of item_edit_function_child, including one already bound.
        if (!"layout/item_edit_function_child_0".equals(view.getTag())) {
            // A null tag also fails the equals test and lands here, with "null" in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemEditFunctionChildBinding(bindingComponent, view);
    }
}
