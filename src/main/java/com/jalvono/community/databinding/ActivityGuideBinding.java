/*
 * Binds the guide layout and exposes its pager, page indicator, skip text, the login and register
 * row and its two buttons as public fields for the caller to drive. A GuideViewModel can be set
 * and read back, and setting it raises a dirty bit and requests a rebind. executeBindings only
 * takes and clears the shared dirty flags, so no view is set from the view model here. The static
 * inflate and bind methods create instances after the root tag check.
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
 * Binding for activity_guide: the guide pager, its indicator, the skip button and the login and
 * register buttons of the last page.
 */
public class ActivityGuideBinding extends ViewDataBinding {
    /**
     * Null because no other binding layouts are included in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Values are array indexes used by the constructor. 0 is the root, so ids start at 1.
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.viewpager_indicator, 2);
        sViewsWithIds.put(R.id.guide_skip, 3);
        sViewsWithIds.put(R.id.reg_login_layout, 4);
        sViewsWithIds.put(R.id.guide_register_btn, 5);
        sViewsWithIds.put(R.id.guide_login_btn, 6);
    }
    // views
    @NonNull
    public final android.widget.Button guideLoginBtn;
    @NonNull
    public final android.widget.Button guideRegisterBtn;
    @NonNull
    public final android.widget.TextView guideSkip;
    @NonNull
    public final android.support.v4.view.ViewPager pager;
    @NonNull
    public final android.widget.LinearLayout regLoginLayout;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final com.mobile.community.widgets.autoscrollviewpager.CirclePageIndicator viewpagerIndicator;
    // variables
    @Nullable
    private com.jalvono.community.viewmodel.GuideViewModel mViewModel;
    /**
     * -1 marks every bit dirty, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public ActivityGuideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at index 0 plus the six ids above. The field casts depend on these
        // indexes matching the layout's view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.guideLoginBtn = (android.widget.Button) bindings[6];
        this.guideRegisterBtn = (android.widget.Button) bindings[5];
        this.guideSkip = (android.widget.TextView) bindings[3];
        this.pager = (android.support.v4.view.ViewPager) bindings[1];
        this.regLoginLayout = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.viewpagerIndicator = (com.mobile.community.widgets.autoscrollviewpager.CirclePageIndicator) bindings[2];
        // Once the tag is cleared, binding this root again with bind throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR. Because executeBindings reads no bit, the exact value
                // matters only in that it is nonzero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, whether from construction, invalidateAll or setViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only accepted variable. Null is stored as is, and a value that is not a
        // GuideViewModel throws ClassCastException.
        if (1 == variableId) {
            setViewModel((com.jalvono.community.viewmodel.GuideViewModel) variable);
        }
        else {
            // Other ids are refused without touching the stored view model.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.jalvono.community.viewmodel.GuideViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // After setViewModel the flags hold at least 0x1, so hasPendingBindings stays true
            // until the next pass clears them.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public com.jalvono.community.viewmodel.GuideViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the superclass was given a
        // count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing here is what turns hasPendingBindings back to false. No view is updated from
            // the copied flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The result is the binding for the root of R.layout.activity_guide.
        return DataBindingUtil.<ActivityGuideBinding>inflate(inflater, R.layout.activity_guide, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, layout params the root would take from a parent are not applied.
        return bind(inflater.inflate(R.layout.activity_guide, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuideBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of activity_guide, including one already bound.
        if (!"layout/activity_guide_0".equals(view.getTag())) {
            // The exception message includes the tag that was found, or null if the view had none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGuideBinding(bindingComponent, view);
    }
}
