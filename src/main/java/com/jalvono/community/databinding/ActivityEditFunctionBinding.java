/*
 * Binds the edit-function layout to an EditFunctionViewModel. The constructor maps the tagged
 * views into the public fields, clears the root's layout tag, stores this binding on the root and
 * marks the bindings dirty. setViewModel and invalidateAll set bits in the shared dirty flags
 * under the object lock and request a rebind. executeBindings then takes and clears those flags,
 * and when either bit is set it wires the search entry's click and passes the view model to the
 * title bar. The static inflate and bind methods create instances and reject any view whose root
 * tag does not match this layout.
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
 * Binding for activity_edit_function: title bar, a search entry that opens the function search,
 * and the grid of function groups.
 */
public class ActivityEditFunctionBinding extends ViewDataBinding {
    /**
     * Null because no other binding layouts are included, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Values are array indexes used by the constructor. 0 is the root, so ids start at 1.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.search_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout searchLayout;
    @NonNull
    public final com.jalvono.library.widget.TitleBar titleBar;
    // variables
    @Nullable
    private com.jalvono.community.viewmodel.EditFunctionViewModel mViewModel;
    /**
     * -1 marks every bit dirty, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditFunctionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills an array of 4: index 0 holds the root and there is one slot for each of the three
        // ids in sViewsWithIds. The casts below must match those indexes, or construction throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.searchLayout = (android.widget.LinearLayout) bindings[2];
        this.titleBar = (com.jalvono.library.widget.TitleBar) bindings[1];
        // Once the tag is cleared, binding this root again with bind throws.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x2 and schedules the first executeBindings
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 bit, which does no harm because
                // executeBindings treats both bits alike.
                mDirtyFlags = 0x2L;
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
        // Only id 1 is handled. A value of another type throws ClassCastException, and null clears
        // the view model.
        if (1 == variableId) {
            setViewModel((com.jalvono.community.viewmodel.EditFunctionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.jalvono.community.viewmodel.EditFunctionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR keeps an invalidate bit that is still pending: invalidateAll followed by
            // setViewModel leaves 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.jalvono.community.viewmodel.EditFunctionViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observed fields, so no field change ever reaches here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a bit set by a concurrent
        // setViewModel survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalvono.community.viewmodel.EditFunctionViewModel viewModel = mViewModel;
        // 0x3 covers both bits. For example 0x1 & 0x3 = 0x1, so the views update, while flags of 0
        // skip this block.
        if ((dirtyFlags & 0x3L) != 0) {
            // The view model hands out the listener; with no view model the click is cleared.
            this.searchLayout.setOnClickListener(viewModel != null ? viewModel.onSearchClick() : null);
            // Passes the same view model, possibly null, to the title bar through TitleBar's
            // static setter.
            com.jalvono.library.widget.TitleBar.setViewModel(this.titleBar, viewModel);
        }
    }

    @NonNull
    public static ActivityEditFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityEditFunctionBinding>inflate(inflater, R.layout.activity_edit_function, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEditFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check runs on the new
        // root.
        return bind(inflater.inflate(R.layout.activity_edit_function, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEditFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditFunctionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of activity_edit_function, including one already bound.
        if (!"layout/activity_edit_function_0".equals(view.getTag())) {
            // A view with no tag fails too, because equals on a null tag returns false.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditFunctionBinding(bindingComponent, view);
    }
}
