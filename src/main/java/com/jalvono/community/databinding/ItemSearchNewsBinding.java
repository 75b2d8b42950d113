/*
 * Binds the item_search_news layout's views to typed public fields so callers can reach them
 * without looking each one up. Every static inflate and bind overload ends in bind, which checks
 * the root's layout tag, and then in the constructor, which has mapBindings fill nine slots: the
 * root at slot 0 and the eight mapped ids at slots 1 to 8. No variables or observable fields are
 * bound, so the dirty flag only records whether the pending rebind has run.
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

public class ItemSearchNewsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_title, 1);
        sViewsWithIds.put(R.id.checkbox, 2);
        sViewsWithIds.put(R.id.style, 3);
        sViewsWithIds.put(R.id.status, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.tv_brower_number, 7);
        sViewsWithIds.put(R.id.time, 8);
    }
    // views
    @NonNull
    public final android.widget.CheckBox checkbox;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.LinearLayout llTitle;
    /**
     * Starts with every bit set, so the binding reports pending work until the first
     * executeBindings clears it; only bit 0 is ever set after that.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ImageView status;
    @NonNull
    public final android.widget.TextView style;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView tvBrowerNumber;

    public ItemSearchNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 9 must cover slot 0 plus the eight mapped ids, since the casts below read slots
        // 0 through 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.checkbox = (android.widget.CheckBox) bindings[2];
        this.content = (android.widget.TextView) bindings[6];
        this.llTitle = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second static bind on this same view
        // throws instead of creating a second binding.
        this.mboundView0.setTag(null);
        this.status = (android.widget.ImageView) bindings[4];
        this.style = (android.widget.TextView) bindings[3];
        this.time = (android.widget.TextView) bindings[8];
        this.title = (android.widget.TextView) bindings[5];
        this.tvBrowerNumber = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All reads and writes of the flags happen under this object's lock, so the reset in
        // executeBindings cannot interleave with this write.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step; with nothing bound, this reset is the
        // whole effect and makes hasPendingBindings return false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemSearchNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSearchNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSearchNewsBinding>inflate(inflater, R.layout.item_search_news, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSearchNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSearchNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container.
        return bind(inflater.inflate(R.layout.item_search_news, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSearchNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSearchNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one already bound
        // here, fails.
        if (!"layout/item_search_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchNewsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
