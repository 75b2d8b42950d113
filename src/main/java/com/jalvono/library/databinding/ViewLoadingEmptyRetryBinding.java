/*
 * Binds the loading, empty and retry overlay layout to a BgLoadingDialogViewModel and keeps seven
 * view-model observables in step with the views. setViewModel, or a change in any registered
 * observable, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then snapshots
 * those bits, reads only the observables whose bits are set, and writes only the view properties
 * that depend on them. Bits 0x1 to 0x80 stand for showEmpty, showRetry, rootShow, showNoNet,
 * mTips, showLoading, mBackground and the view model itself, and 0x100 stands for invalidateAll.
 * The inflate and bind factories are the entry points, and bind rejects a view that lacks the
 * expected root tag.
 */
package com.jalvono.library.databinding;

import android.view.View;

import com.jalvono.library.R;

public class ViewLoadingEmptyRetryBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only loading_img is located by its id, at slot 6; the other six views are found through
        // their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalvono.library.R.id.loading_img, 6);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView emptyRetryImg;
    @android.support.annotation.NonNull
    public final android.widget.TextView emptyRetryTxt;
    @android.support.annotation.NonNull
    public final android.widget.ImageView loadingImg;
    @android.support.annotation.NonNull
    public final android.widget.TextView loadingTxt;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout retryLayout;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout rlProgress;
    // variables
    @android.support.annotation.Nullable
    private com.jalvono.library.viewmodel.BgLoadingDialogViewModel mViewModel;

    // control
    private long mDirtyFlags = -1L;

    public ViewLoadingEmptyRetryBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // There are eight observed local fields, ids 0 to 7, matching the updateRegistration slots
        // used in executeBindings and setViewModel and the cases in onFieldChange.
        super(bindingComponent, root, 8);
        // Seven slots: root 0, rlProgress 1, loadingTxt 2, retryLayout 3, emptyRetryImg 4,
        // emptyRetryTxt 5, loadingImg 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.emptyRetryImg = (android.widget.ImageView) bindings[4];
        this.emptyRetryImg.setTag(null);
        this.emptyRetryTxt = (android.widget.TextView) bindings[5];
        this.emptyRetryTxt.setTag(null);
        // loadingImg keeps its tag because it was found by id rather than by binding tag, and no
        // expression writes to it.
        this.loadingImg = (android.widget.ImageView) bindings[6];
        this.loadingTxt = (android.widget.TextView) bindings[2];
        this.loadingTxt.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.retryLayout = (android.support.constraint.ConstraintLayout) bindings[3];
        this.retryLayout.setTag(null);
        this.rlProgress = (android.support.constraint.ConstraintLayout) bindings[1];
        this.rlProgress.setTag(null);

        setRootTag(root);
        // Replaces the starting all-ones flags with 0x100 and schedules the first pass, in which
        // every view property is computed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is set alone, yet every top-level mask tested in executeBindings contains it,
            // so a full invalidate recomputes everything.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included bindings exist, so only this binding's own flags decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable, and any other id returns false. A value of the wrong
        // type fails the cast with ClassCastException.
        if (1 == variableId) {
            setViewModel((com.jalvono.library.viewmodel.BgLoadingDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable com.jalvono.library.viewmodel.BgLoadingDialogViewModel ViewModel) {
        // Slot 7 watches the model object itself, so a property change it reports with fieldId 0
        // reaches onChangeViewModel.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is part of every top-level mask, so every model-derived value, including the
            // retry click listener, is recomputed on the next pass.
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners of this binding's property 1, the same id that setVariable maps to
        // the model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.jalvono.library.viewmodel.BgLoadingDialogViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, and slot n sets dirty bit 1 << n.
        // For example, slot 4 (mTips) sets 0x10. Unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowEmpty((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowRetry((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelRootShow((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelShowNoNet((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMTips((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelShowLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelMBackground((android.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModel((com.jalvono.library.viewmodel.BgLoadingDialogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowEmpty(android.databinding.ObservableBoolean viewModelShowEmpty, int fieldId) {
        // Only fieldId 0 counts as a change of the observed value; any other fieldId returns false
        // and leaves the flags alone. The handlers below follow the same rule.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowRetry(android.databinding.ObservableBoolean viewModelShowRetry, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelRootShow(android.databinding.ObservableBoolean viewModelRootShow, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowNoNet(android.databinding.ObservableBoolean viewModelShowNoNet, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMTips(android.databinding.ObservableField<java.lang.String> viewModelMTips, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(android.databinding.ObservableBoolean viewModelShowLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMBackground(android.databinding.ObservableInt viewModelMBackground, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.jalvono.library.viewmodel.BgLoadingDialogViewModel viewModel, int fieldId) {
        // A change reported on the model itself sets 0x80, the same bit as replacing the model, so
        // every observable is read and registered again.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a change that arrives during the pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelOnRetryClickAndroidViewViewOnClickListener = null;
        boolean viewModelShowEmptyGet = false;
        boolean viewModelShowRetryGet = false;
        boolean viewModelShowEmptyOrShowRetry = false;
        boolean viewModelShowNoNetGet = false;
        boolean viewModelRetryVisible = false;
        boolean viewModelRootShowGet = false;
        boolean viewModelShowLoadingGet = false;
        boolean viewModelMTipsUtilsIsEmpty = false;
        boolean viewModelMBackground0 = false;
        int viewModelMBackgroundGet = 0;
        java.lang.String viewModelMTipsGet = null;
        java.lang.String viewModelMTipsViewUtilsConvertNullString = null;
        android.graphics.drawable.Drawable viewModelMBackgroundEmptyRetryImgAndroidDrawableNoDataNewEmptyRetryImgAndroidDrawableNoNetNew = null;
        int viewModelRootShowViewVISIBLEViewGONE = 0;
        int viewModelMTipsUtilsIsEmptyViewGONEViewVISIBLE = 0;
        int viewModelShowLoadingViewVISIBLEViewGONE = 0;
        int viewModelRetryVisibleViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelShowEmpty = null;
        android.databinding.ObservableBoolean viewModelShowRetry = null;
        android.databinding.ObservableBoolean viewModelRootShow = null;
        android.databinding.ObservableBoolean viewModelShowNoNet = null;
        android.databinding.ObservableBoolean viewModelShowLoading = null;
        android.databinding.ObservableField<java.lang.String> viewModelMTips = null;
        android.databinding.ObservableInt viewModelMBackground = null;
        // The model is read once into a local so the whole pass uses one model. When it is null
        // every observable stays null and every value keeps its default above.
        com.jalvono.library.viewmodel.BgLoadingDialogViewModel viewModel = mViewModel;

        // 0x1ff covers bits 0x1 to 0x100, the only bits mDirtyFlags holds after construction. Bits
        // from 0x200 upward are set only in this local copy, to record which branch of a condition
        // was taken.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x18b is showEmpty, showRetry, showNoNet, the model and invalidateAll, which are all
            // the inputs to the retry layout's visibility. showEmpty is read first because it
            // decides whether the other two are needed.
            if ((dirtyFlags & 0x18bL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.showEmpty
                            viewModelShowEmpty = viewModel.showEmpty;
                        }
                        updateRegistration(0, viewModelShowEmpty);

                        if (viewModelShowEmpty != null) {
                            // read viewModel.showEmpty.get()
                            viewModelShowEmptyGet = viewModelShowEmpty.get();
                        }
                // 0x8000 records showEmpty as false, the only case in which showRetry is read
                // further down; 0x10000 records it as true.
                if((dirtyFlags & 0x18bL) != 0) {
                    if(viewModelShowEmptyGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            // rootShow alone sets the root layout to VISIBLE or GONE.
            if ((dirtyFlags & 0x184L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.rootShow
                            viewModelRootShow = viewModel.rootShow;
                        }
                        updateRegistration(2, viewModelRootShow);

                        if (viewModelRootShow != null) {
                            // read viewModel.rootShow.get()
                            viewModelRootShowGet = viewModelRootShow.get();
                        }
                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelRootShowGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.rootShow ? View.VISIBLE : View.GONE
                    viewModelRootShowViewVISIBLEViewGONE = ((viewModelRootShowGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // mTips drives the text and visibility of both loadingTxt and emptyRetryTxt. For
            // example, an mTips change sets 0x10, which matches 0x190 but not 0x18b, so only those
            // two text views are updated.
            if ((dirtyFlags & 0x190L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mTips
                            viewModelMTips = viewModel.mTips;
                        }
                        updateRegistration(4, viewModelMTips);

                        if (viewModelMTips != null) {
                            // read viewModel.mTips.get()
                            viewModelMTipsGet = viewModelMTips.get();
                        }

                        // read StringUtils.isEmpty(viewModel.mTips.get())
                        viewModelMTipsUtilsIsEmpty = com.jalvono.utils.StringUtils.isEmpty(viewModelMTipsGet);
                        // read StringUtils.convertNullString(viewModel.mTips.get())
                        viewModelMTipsViewUtilsConvertNullString = com.jalvono.utils.StringUtils.convertNullString(viewModelMTipsGet);
                // The tip views are GONE when StringUtils.isEmpty is true and VISIBLE otherwise.
                // The text shown is the value passed through StringUtils.convertNullString.
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelMTipsUtilsIsEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read StringUtils.isEmpty(viewModel.mTips.get()) ? View.GONE : View.VISIBLE
                    viewModelMTipsUtilsIsEmptyViewGONEViewVISIBLE = ((viewModelMTipsUtilsIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The click listener depends only on the model, so onRetryClick() runs again only on
            // invalidateAll or a 0x80 change, never on an observable change.
            if ((dirtyFlags & 0x180L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.onRetryClick()
                            viewModelOnRetryClickAndroidViewViewOnClickListener = viewModel.onRetryClick();
                        }
            }
            // showLoading alone sets rlProgress to VISIBLE or GONE.
            if ((dirtyFlags & 0x1a0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.showLoading
                            viewModelShowLoading = viewModel.showLoading;
                        }
                        updateRegistration(5, viewModelShowLoading);

                        if (viewModelShowLoading != null) {
                            // read viewModel.showLoading.get()
                            viewModelShowLoadingGet = viewModelShowLoading.get();
                        }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelShowLoadingGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.showLoading ? View.VISIBLE : View.GONE
                    viewModelShowLoadingViewVISIBLEViewGONE = ((viewModelShowLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // mBackground chooses the emptyRetryImg background: 0 gives no_data_new and any other
            // value gives no_net_new. A null model or field reads as 0.
            if ((dirtyFlags & 0x1c0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.mBackground
                            viewModelMBackground = viewModel.mBackground;
                        }
                        updateRegistration(6, viewModelMBackground);

                        if (viewModelMBackground != null) {
                            // read viewModel.mBackground.get()
                            viewModelMBackgroundGet = viewModelMBackground.get();
                        }
                        // read viewModel.mBackground.get() == 0
                        viewModelMBackground0 = (viewModelMBackgroundGet) == (0);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelMBackground0) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                        // read viewModel.mBackground.get() == 0 ? @drawable/no_data_new : @drawable/no_net_new
                        viewModelMBackgroundEmptyRetryImgAndroidDrawableNoDataNewEmptyRetryImgAndroidDrawableNoNetNew = ((viewModelMBackground0) ? (getDrawableFromResource(emptyRetryImg, R.drawable.no_data_new)) : (getDrawableFromResource(emptyRetryImg, R.drawable.no_net_new)));
            }
        }

        // showRetry is read and registered only when showEmpty was false. When showEmpty is true
        // the retry layout is visible anyway, so showRetry's value is not needed.
        if ((dirtyFlags & 0x8000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showRetry
                    viewModelShowRetry = viewModel.showRetry;
                }
                updateRegistration(1, viewModelShowRetry);

                if (viewModelShowRetry != null) {
                    // read viewModel.showRetry.get()
                    viewModelShowRetryGet = viewModelShowRetry.get();
                }
        }

        // This combines showEmpty or showRetry. 0x200 records the result as false, the only case
        // in which showNoNet is read next.
        if ((dirtyFlags & 0x18bL) != 0) {

                // read viewModel.showEmpty ? true : viewModel.showRetry.get()
                viewModelShowEmptyOrShowRetry = ((viewModelShowEmptyGet) ? (true) : (viewModelShowRetryGet));
            if((dirtyFlags & 0x18bL) != 0) {
                if(viewModelShowEmptyOrShowRetry) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        // Like showRetry, showNoNet is consulted only when every earlier condition was false.
        if ((dirtyFlags & 0x200L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showNoNet
                    viewModelShowNoNet = viewModel.showNoNet;
                }
                updateRegistration(3, viewModelShowNoNet);

                if (viewModelShowNoNet != null) {
                    // read viewModel.showNoNet.get()
                    viewModelShowNoNetGet = viewModelShowNoNet.get();
                }
        }

        // The retry layout is VISIBLE when any of showEmpty, showRetry or showNoNet is true, and
        // GONE otherwise. For example, with false, false, true, bits 0x8000 and 0x200 are both
        // set, all three are read, and the result is VISIBLE.
        if ((dirtyFlags & 0x18bL) != 0) {

                // read (viewModel.showEmpty || viewModel.showRetry) ? true : viewModel.showNoNet.get()
                viewModelRetryVisible = ((viewModelShowEmptyOrShowRetry) ? (true) : (viewModelShowNoNetGet));
            if((dirtyFlags & 0x18bL) != 0) {
                if(viewModelRetryVisible) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }


                viewModelRetryVisibleViewVISIBLEViewGONE = ((viewModelRetryVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x1c0L) != 0) {

            // This write runs under 0x1c0, the same mask that computed the drawable, so a default
            // null from a skipped branch is never applied; each write below pairs its mask the
            // same way.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.emptyRetryImg, viewModelMBackgroundEmptyRetryImgAndroidDrawableNoDataNewEmptyRetryImgAndroidDrawableNoNetNew);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.emptyRetryTxt.setText(viewModelMTipsViewUtilsConvertNullString);
            this.emptyRetryTxt.setVisibility(viewModelMTipsUtilsIsEmptyViewGONEViewVISIBLE);
            // loadingTxt shows the same tip text and follows the same visibility rule as
            // emptyRetryTxt.
            this.loadingTxt.setText(viewModelMTipsViewUtilsConvertNullString);
            this.loadingTxt.setVisibility(viewModelMTipsUtilsIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.mboundView0.setVisibility(viewModelRootShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // The listener is set even when it is null, for example after the model is set to
            // null.
            this.retryLayout.setOnClickListener(viewModelOnRetryClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x18bL) != 0) {

            // The retry visibility is written under 0x18b, the mask that computed it from
            // showEmpty, showRetry and showNoNet.
            this.retryLayout.setVisibility(viewModelRetryVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // rlProgress follows showLoading only.
            this.rlProgress.setVisibility(viewModelShowLoadingViewVISIBLEViewGONE);
        }
    }


    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewLoadingEmptyRetryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewLoadingEmptyRetryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This layout comes from com.jalvono.library.R, unlike the other two bindings here, which
        // use com.jalvono.base.R.
        return android.databinding.DataBindingUtil.<ViewLoadingEmptyRetryBinding>inflate(inflater, com.jalvono.library.R.layout.view_loading_empty_retry, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewLoadingEmptyRetryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewLoadingEmptyRetryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the root tag is
        // still checked.
        return bind(inflater.inflate(com.jalvono.library.R.layout.view_loading_empty_retry, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewLoadingEmptyRetryBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static com.jalvono.library.databinding.ViewLoadingEmptyRetryBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than exactly this string, including null, throws a RuntimeException naming
        // the tag.
        if (!"layout/view_loading_empty_retry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.jalvono.library.databinding.ViewLoadingEmptyRetryBinding(bindingComponent, view);
    }

}
