/*
 * Connects the title bar layout to a TitleBarViewModel through the Android data binding base
 * class. The constructor collects fourteen views from the inflated tree into final fields, builds
 * three click callbacks and calls invalidateAll, so the first executeBindings attaches them to the
 * left, title and right containers. A click returns through _internalCallbackOnClick with the
 * callback's source id and is forwarded to whichever view model is set at that moment.
 * setViewModel and observed changes only set dirty bits, because executeBindings writes no view
 * model data into views. The static inflate and bind methods are the entry points that create
 * instances.
 */
package com.jalvono.library.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvono.library.R;
import com.jalvono.library.viewmodel.TitleBarViewModel;

public class ViewTitleBarBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 to 3 (root, left, title and
     * right containers) are not listed and are found by mapBindings from the views' own tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids fill slots 4 to 13, which together with slots 0 to 3 gives the 14 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.view_status, 4);
        sViewsWithIds.put(R.id.img_left, 5);
        sViewsWithIds.put(R.id.txt_left, 6);
        sViewsWithIds.put(R.id.title_txt, 7);
        sViewsWithIds.put(R.id.title_tips_img, 8);
        sViewsWithIds.put(R.id.sub_title_txt, 9);
        sViewsWithIds.put(R.id.title_img, 10);
        sViewsWithIds.put(R.id.right_img, 11);
        sViewsWithIds.put(R.id.right_txt, 12);
        sViewsWithIds.put(R.id.line, 13);
    }
    // views
    @NonNull
    public final android.widget.ImageView imgLeft;
    @NonNull
    public final android.widget.FrameLayout leftLayout;
    @NonNull
    public final View line;
    @NonNull
    public final android.widget.ImageView rightImg;
    @NonNull
    public final android.widget.FrameLayout rightLayout;
    @NonNull
    public final TextView rightTxt;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final TextView subTitleTxt;
    @NonNull
    public final android.widget.ImageView titleImg;
    @NonNull
    public final android.widget.RelativeLayout titleLayout;
    @NonNull
    public final android.widget.ImageView titleTipsImg;
    @NonNull
    public final TextView titleTxt;
    @NonNull
    public final TextView txtLeft;
    @NonNull
    public final View viewStatus;
    // variables
    @Nullable
    private TitleBarViewModel mViewModel;
    /**
     * Source ids: 1 is the left container (back), 2 the title container, 3 the right container.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ViewTitleBarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot, used as slot 0 by updateRegistration in
        // setViewModel.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.imgLeft = (android.widget.ImageView) bindings[5];
        this.leftLayout = (android.widget.FrameLayout) bindings[1];
        // Clears the binding tag that mapBindings used to find this view, leaving the tag free for
        // other use.
        this.leftLayout.setTag(null);
        this.line = (View) bindings[13];
        this.rightImg = (android.widget.ImageView) bindings[11];
        this.rightLayout = (android.widget.FrameLayout) bindings[3];
        this.rightLayout.setTag(null);
        this.rightTxt = (TextView) bindings[12];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subTitleTxt = (TextView) bindings[9];
        this.titleImg = (android.widget.ImageView) bindings[10];
        this.titleLayout = (android.widget.RelativeLayout) bindings[2];
        this.titleLayout.setTag(null);
        this.titleTipsImg = (android.widget.ImageView) bindings[8];
        this.titleTxt = (TextView) bindings[7];
        this.txtLeft = (TextView) bindings[6];
        this.viewStatus = (View) bindings[4];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Schedules the first executeBindings, which is where the click listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 bit, e.g. 0x3 becomes 0x2;
                // executeBindings only acts on 0x2 anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false and changes nothing.
        if (1 == variableId) {
            setViewModel((TitleBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TitleBarViewModel viewModel) {
        // Slot 0 stops observing the previous view model and starts observing the new one, which
        // may be null.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 1 changed before the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public TitleBarViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TitleBarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TitleBarViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty; changes reported under any other field id
            // return false and are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a change arriving during binding sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitleBarViewModel viewModel = mViewModel;
        // Listeners are attached only when 0x2 is set, i.e. after construction or a later
        // invalidateAll; a new view model needs no reattachment because the listeners read
        // mViewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.leftLayout.setOnClickListener(mCallback1);
            this.rightLayout.setOnClickListener(mCallback3);
            this.titleLayout.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TitleBarViewModel viewModel = mViewModel;



                // With no view model set, the click is silently dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TitleBarViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onTitleClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TitleBarViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRightClick();
                }
                break;
            }
        }
    }
    @NonNull
    public static ViewTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource comes from com.jalvono.base.R, while the view ids come from
        // com.jalvono.library.R.
        return android.databinding.DataBindingUtil.<ViewTitleBarBinding>inflate(inflater, com.jalvono.base.R.layout.view_title_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewTitleBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the root tag in bind.
        return bind(inflater.inflate(com.jalvono.base.R.layout.view_title_bar, null, false), bindingComponent);
    }
    @NonNull
    public static ViewTitleBarBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewTitleBarBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other tag, including null, throws
        // before a binding is created.
        if (!"layout/view_title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTitleBarBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
