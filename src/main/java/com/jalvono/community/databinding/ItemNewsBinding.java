/*
 * Exposes the views of item_news, the unread icon, the news container and two headline rows each
 * with content and time, as typed fields. mapBindings fills a nine-slot array using the id table,
 * with the root in slot 0, and the constructor casts every slot to its field. The inflate
 * overloads build the binding through DataBindingUtil or by inflating without a parent and passing
 * the root to bind, which checks its tag first. The only state is a dirty flag, guarded by the
 * instance lock, that marks a pending binding pass between invalidateAll and executeBindings;
 * setVariable stores nothing and onFieldChange reports no change.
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
 * Binding for item_news: the message-centre tile with up to two headlines and an unread mark.
 */
public class ItemNewsBinding extends ViewDataBinding {
    /**
     * Null, so no included-layout bindings are resolved.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Values are array indexes used by the constructor. 0 is the root, so ids start at 1.
        sViewsWithIds.put(R.id.unread_icon, 1);
        // Slots follow the order of these puts: news_container 2, ll_news1 3, and so on up to
        // news2_time_txt at 8.
        sViewsWithIds.put(R.id.news_container, 2);
        sViewsWithIds.put(R.id.ll_news1, 3);
        sViewsWithIds.put(R.id.news1_content_txt, 4);
        sViewsWithIds.put(R.id.news1_time_txt, 5);
        // The second headline row takes slots 6, 7 and 8 for its layout, content and time.
        sViewsWithIds.put(R.id.ll_news2, 6);
        sViewsWithIds.put(R.id.news2_content_txt, 7);
        sViewsWithIds.put(R.id.news2_time_txt, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout llNews1;
    @NonNull
    public final android.widget.LinearLayout llNews2;
    @NonNull
    public final android.widget.TextView news1ContentTxt;
    @NonNull
    public final android.widget.TextView news1TimeTxt;
    @NonNull
    public final android.widget.TextView news2ContentTxt;
    @NonNull
    public final android.widget.TextView news2TimeTxt;
    /**
     * Slot 2, the layout holding both headline rows.
     */
    @NonNull
    public final android.widget.LinearLayout newsContainer;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView unreadIcon;
    /**
     * -1 marks every bit dirty, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 0 passed to super means no observable local fields are tracked.
     */
    public ItemNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots are the root plus the eight mapped ids; an id mapped to a slot of 9 or more
        // would not fit this array.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.llNews1 = (android.widget.LinearLayout) bindings[3];
        this.llNews2 = (android.widget.LinearLayout) bindings[6];
        this.news1ContentTxt = (android.widget.TextView) bindings[4];
        this.news1TimeTxt = (android.widget.TextView) bindings[5];
        this.news2ContentTxt = (android.widget.TextView) bindings[7];
        this.news2TimeTxt = (android.widget.TextView) bindings[8];
        this.newsContainer = (android.widget.LinearLayout) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Slot 1, from unread_icon in the id table.
        this.unreadIcon = (android.widget.ImageView) bindings[1];
        // Once the tag is cleared, binding this root again with bind throws.
        this.rootLayout.setTag(null);
        // Saves this binding on the root view so it can be found from the view.
        setRootTag(root);
        // Placed after all nine fields are set; it schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag means pending; the lock is the same one executeBindings uses to
                // clear it.
                mDirtyFlags = 1L;
        }
        // Requests the pass once the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings zeroes the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps no variables and answers true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flag in one locked step; after it nothing is pending and none
            // of the nine views is changed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_news, attaching to root only when attachToRoot is true,
        // and builds this binding.
        return DataBindingUtil.<ItemNewsBinding>inflate(inflater, R.layout.item_news, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root is unattached and has no parent-based layout params; bind
        // then checks its tag.
        return bind(inflater.inflate(R.layout.item_news, null, false), bindingComponent);
    }

    @NonNull
    public static ItemNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of item_news, including one already bound.
        if (!"layout/item_news_0".equals(view.getTag())) {
            // Also reached when the tag is null, printed as "null" in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewsBinding(bindingComponent, view);
    }
}
