/*
 * Wraps an inflated view_setting layout with a ConstraintLayout root. Its six children are two
 * ImageViews, two TextViews, a SwitchButton and a plain View named line, and they are exposed as
 * fields for callers to set directly. The inflate overloads end in DataBindingUtil.inflate or
 * bind. bind accepts only a view whose tag matches this layout's root tag. No variables or
 * observables are bound, so a rebind pass only clears the dirty flag.
 */
package com.jalvono.library.databinding;

import android.view.View;

public class ViewSettingBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These six views are found by their ids, at slots 1 to 6; only the root, at slot 0, comes
        // from a binding tag.
        sViewsWithIds.put(com.jalvono.library.R.id.icon_img, 1);
        sViewsWithIds.put(com.jalvono.library.R.id.title_txt, 2);
        sViewsWithIds.put(com.jalvono.library.R.id.tips_txt, 3);
        sViewsWithIds.put(com.jalvono.library.R.id.icon_arrow, 4);
        sViewsWithIds.put(com.jalvono.library.R.id.switch_btn, 5);
        sViewsWithIds.put(com.jalvono.library.R.id.line, 6);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView iconArrow;
    @android.support.annotation.NonNull
    public final android.widget.ImageView iconImg;
    @android.support.annotation.NonNull
    public final android.view.View line;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @android.support.annotation.NonNull
    public final com.jalvono.library.widget.SwitchButton switchBtn;
    @android.support.annotation.NonNull
    public final android.widget.TextView tipsTxt;
    @android.support.annotation.NonNull
    public final android.widget.TextView titleTxt;

    // control
    private long mDirtyFlags = -1L;

    public ViewSettingBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Zero observed local fields, so no observable can trigger a rebind.
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.iconArrow = (android.widget.ImageView) bindings[4];
        this.iconImg = (android.widget.ImageView) bindings[1];
        this.line = (android.view.View) bindings[6];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root's binding tag is cleared; the children found by id keep their tags, and
        // setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.switchBtn = (com.jalvono.library.widget.SwitchButton) bindings[5];
        this.tipsTxt = (android.widget.TextView) bindings[3];
        this.titleTxt = (android.widget.TextView) bindings[2];

        setRootTag(root);
        // Replaces the starting all-ones flags with 0x1 and schedules a first pass, which has
        // nothing to write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Reports every id as set while storing nothing, because this class has no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change callback causes a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flags under the lock; no view property depends on them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewSettingBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewSettingBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout resource comes from com.jalvono.base.R, although the class lives in the
        // library package.
        return android.databinding.DataBindingUtil.<ViewSettingBinding>inflate(inflater, com.jalvono.base.R.layout.view_setting, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewSettingBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewSettingBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(com.jalvono.base.R.layout.view_setting, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewSettingBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewSettingBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged exactly with this string is accepted; any other tag, including null,
        // throws a RuntimeException showing the tag.
        if (!"layout/view_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.jalvono.library.databinding.ViewSettingBinding(bindingComponent, view);
    }

}
