/*
 * Binds the function-search layout and exposes the back image, input field, cancel text, a tips
 * row with its text and the results list as public fields. A SearchFunctionViewModel can be set
 * and read back, and setting it marks a dirty bit and requests a rebind. executeBindings only
 * takes and clears the dirty flags under the object lock, so the list and tips get nothing from
 * the view model here. The static inflate and bind methods are the way in, and they reject a root
 * whose tag does not match this layout.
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
 * Binding for activity_search_function: the search bar, the matching functions and a tips line
 * shown instead of the list.
 */
public class ActivitySearchFunctionBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Values are array indexes used by the constructor. 0 is the root, so ids start at 1.
        sViewsWithIds.put(R.id.img_left, 1);
        sViewsWithIds.put(R.id.input_et, 2);
        sViewsWithIds.put(R.id.cancel_txt, 3);
        sViewsWithIds.put(R.id.search_tips_layout, 4);
        // The search_tips text sits at index 5, one after its row at 4. The constructor casts each
        // index to its own type.
        sViewsWithIds.put(R.id.search_tips, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }
    // views
    @NonNull
    public final android.widget.TextView cancelTxt;
    @NonNull
    public final android.widget.ImageView imgLeft;
    @NonNull
    public final android.widget.EditText inputEt;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView searchTips;
    @NonNull
    public final android.widget.LinearLayout searchTipsLayout;
    // variables
    @Nullable
    private com.jalvono.community.viewmodel.SearchFunctionViewModel mViewModel;
    /**
     * -1 marks every bit dirty, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchFunctionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 plus the six ids mapped above, with recycler_view last at 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cancelTxt = (android.widget.TextView) bindings[3];
        this.imgLeft = (android.widget.ImageView) bindings[1];
        this.inputEt = (android.widget.EditText) bindings[2];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.searchTips = (android.widget.TextView) bindings[5];
        this.searchTipsLayout = (android.widget.LinearLayout) bindings[4];
        // Once the tag is cleared, binding this root again with bind throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1, which has no effect because no bit selects
                // any update here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever any bit is still set, and false only after executeBindings has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is taken. Anything other than a SearchFunctionViewModel or null throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            setViewModel((com.jalvono.community.viewmodel.SearchFunctionViewModel) variable);
        }
        else {
            // Other ids leave the stored view model alone and report false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.jalvono.community.viewmodel.SearchFunctionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR with 0x1 leaves a pending 0x2 in place, so the flags can read 0x3.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.jalvono.community.viewmodel.SearchFunctionViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields given to the superclass, no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock ends the pending state. A bit set later by
            // another thread starts a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySearchFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the inflated view to root only when attachToRoot is true and
        // returns the binding for its root.
        return DataBindingUtil.<ActivitySearchFunctionBinding>inflate(inflater, R.layout.activity_search_function, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySearchFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_search_function, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySearchFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchFunctionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of activity_search_function, including one already bound.
        if (!"layout/activity_search_function_0".equals(view.getTag())) {
            // An untagged view fails here too, because equals on a null tag returns false.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchFunctionBinding(bindingComponent, view);
    }
}
