/*
 * Ties the activity_phone_check layout to a PhoneCheckViewModel. The phone and captcha fields are
 * two-way: model values fill mobileEt and imgeVerifiCodeEt, and typing flows back through
 * InverseBindingListeners into the same ObservableFields. isCheckBtnEnable drives whether
 * btnPhoneCheck is enabled, and the model supplies the click handlers, a shared after-text
 * listener and the title bar's model. Observables sit in four registration slots, and each change
 * ORs a bit into mDirtyFlags: 0x1 phone, 0x2 captcha, 0x4 enable flag, 0x8 model, 0x10 full
 * invalidation. executeBindings consumes that mask and refreshes only the views whose inputs
 * changed.
 */
package com.jalvono.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvono.account.R;
import com.jalvono.account.viewmodel.PhoneCheckViewModel;
import com.jalvono.library.widget.CountDownButton;
import com.jalvono.library.widget.EditTxtWithDelete;
import com.jalvono.library.widget.TitleBar;

public class ActivityPhoneCheckBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPhoneCheck;
    @NonNull
    public final EditTxtWithDelete imgeVerifiCodeEt;
    @NonNull
    public final ConstraintLayout imgeVerifiCodeLayout;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final EditTxtWithDelete mobileEt;
    @NonNull
    public final View mobilePwdLine;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final View verifiCodeLine;
    @NonNull
    public final CountDownButton verifiCodeTxt;

    @Nullable
    private PhoneCheckViewModel mViewModel;

    /**
     * Pushes user edits of the captcha field into mViewModel.mCaptcha;
     * mobileEtandroidTextAttrChanged does the same for mPhoneNum.
     */
    private InverseBindingListener imgeVerifiCodeEtandroidTextAttrChanged;
    private InverseBindingListener mobileEtandroidTextAttrChanged;
    private long mDirtyFlags;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have no bound expressions and are found by id in slots 6 to 8; slot 0 is the
        // root and slots 1 to 5 are tagged views, which gives 9 slots in all.
        sViewsWithIds.put(R.id.mobile_pwd_line, 6);
        sViewsWithIds.put(R.id.imge_verifi_code_layout, 7);
        sViewsWithIds.put(R.id.verifi_code_line, 8);
    }

    public ActivityPhoneCheckBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Four observed slots: 0 mPhoneNum, 1 mCaptcha, 2 isCheckBtnEnable, 3 the view model
        // itself.
        super(bindingComponent, root, 4);
        this.imgeVerifiCodeEtandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // If there is no model, or its field is null, the typed text is dropped and
                // nothing is stored.
                final String imgeVerifiCodeEttextString = TextViewBindingAdapter.getTextString(ActivityPhoneCheckBinding.this.imgeVerifiCodeEt);
                final PhoneCheckViewModel mViewModel = ActivityPhoneCheckBinding.this.mViewModel;
                if (mViewModel != null) {
                    final ObservableField<String> mCaptcha = mViewModel.mCaptcha;
                    if (mCaptcha != null) {
                        mCaptcha.set(imgeVerifiCodeEttextString);
                    }
                }
            }
        };
        this.mobileEtandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String mobileEttextString = TextViewBindingAdapter.getTextString(ActivityPhoneCheckBinding.this.mobileEt);
                final PhoneCheckViewModel mViewModel = ActivityPhoneCheckBinding.this.mViewModel;
                if (mViewModel != null) {
                    final ObservableField<String> mPhoneNum = mViewModel.mPhoneNum;
                    if (mPhoneNum != null) {
                        mPhoneNum.set(mobileEttextString);
                    }
                }
            }
        };
        // All bits set, so the first executeBindings refreshes every group.
        this.mDirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnPhoneCheck = (Button)bindings[5];
        this.btnPhoneCheck.setTag((Object)null);
        this.imgeVerifiCodeEt = (EditTxtWithDelete)bindings[3];
        this.imgeVerifiCodeEt.setTag((Object)null);
        this.imgeVerifiCodeLayout = (ConstraintLayout)bindings[7];
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mobileEt = (EditTxtWithDelete)bindings[2];
        this.mobileEt.setTag((Object)null);
        this.mobilePwdLine = (View)bindings[6];
        this.titleBar = (TitleBar)bindings[1];
        this.titleBar.setTag((Object)null);
        this.verifiCodeLine = (View)bindings[8];
        this.verifiCodeTxt = (CountDownButton)bindings[4];
        this.verifiCodeTxt.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is set by no field, and every mask in executeBindings (0x19, 0x1A, 0x18, 0x1C)
            // includes it; for example 0x10 & 0x19 is nonzero, so a full invalidation refreshes
            // every view.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setViewModel((PhoneCheckViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final PhoneCheckViewModel viewModel) {
        // Moves slot 3's listener from the old model to the new one, or drops it when viewModel is
        // null.
        this.updateRegistration(3, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x8 is in every refresh mask, so swapping the model rebinds all fields, listeners
            // and the title bar.
            this.mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that variable id 1 changed, then schedules
        // executeBindings.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public PhoneCheckViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelMPhoneNum((ObservableField<String>)object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelMCaptcha((ObservableField<String>)object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelIsCheckBtnEnable((ObservableBoolean)object, fieldId);
            }
            case 3: {
                return this.onChangeViewModel((PhoneCheckViewModel)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * fieldId 0 is the notification an ObservableField sends when its whole value is set; other
     * ids leave the mask alone and return false.
     */
    private boolean onChangeViewModelMPhoneNum(final ObservableField<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelMCaptcha(final ObservableField<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIsCheckBtnEnable(final ObservableBoolean object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(final PhoneCheckViewModel object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a change arriving mid-pass sets fresh
            // bits and brings on another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final PhoneCheckViewModel mViewModel = this.mViewModel;
        View.OnClickListener onCaptchaClick = null;
        String mPhoneNum = null;
        String mCaptcha = null;
        boolean booleanValue = false;
        EditTxtWithDelete.AfterTextChanged afterTextChangedListener = null;
        View.OnClickListener onCheckClick = null;
        // 0x1F covers every bit, so nothing is read from the model when no bit is set.
        if ((dirtyFlags & 0x1FL) != 0x0L) {
            // 0x19 is phone, model or full invalidation. Re-registering slot 0 follows the field
            // the current model holds; a null model registers null, which stops observing the old
            // field.
            if ((dirtyFlags & 0x19L) != 0x0L) {
                ObservableField<String> mPhoneNum2;
                if (mViewModel != null) {
                    mPhoneNum2 = mViewModel.mPhoneNum;
                }
                else {
                    mPhoneNum2 = null;
                }
                this.updateRegistration(0, mPhoneNum2);
                if (mPhoneNum2 != null) {
                    mPhoneNum = mPhoneNum2.get();
                }
            }
            // 0x1A is captcha, model or full invalidation, and it handles slot 1 the same way.
            if ((dirtyFlags & 0x1AL) != 0x0L) {
                ObservableField<String> mCaptcha2;
                if (mViewModel != null) {
                    mCaptcha2 = mViewModel.mCaptcha;
                }
                else {
                    mCaptcha2 = null;
                }
                this.updateRegistration(1, mCaptcha2);
                if (mCaptcha2 != null) {
                    mCaptcha = mCaptcha2.get();
                }
            }
            // 0x18 is model or full invalidation: listeners depend only on which model is bound,
            // not on observable values, and stay null when there is no model.
            if ((dirtyFlags & 0x18L) != 0x0L && mViewModel != null) {
                afterTextChangedListener = mViewModel.mAfterTextChanged;
                onCheckClick = mViewModel.onCheckClick();
                onCaptchaClick = mViewModel.onCaptchaClick();
            }
            // 0x1C is enable flag, model or full invalidation; without a model or flag,
            // booleanValue stays false.
            if ((dirtyFlags & 0x1CL) != 0x0L) {
                ObservableBoolean isCheckBtnEnable;
                if (mViewModel != null) {
                    isCheckBtnEnable = mViewModel.isCheckBtnEnable;
                }
                else {
                    isCheckBtnEnable = null;
                }
                this.updateRegistration(2, isCheckBtnEnable);
                if (isCheckBtnEnable != null) {
                    booleanValue = isCheckBtnEnable.get();
                }
            }
        }
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            // A null model therefore leaves the check button disabled.
            this.btnPhoneCheck.setEnabled(booleanValue);
        }
        if ((dirtyFlags & 0x18L) != 0x0L) {
            // With a null model these calls pass null, which removes any handlers left from an
            // earlier model.
            this.btnPhoneCheck.setOnClickListener(onCheckClick);
            // Both edit fields share the model's afterTextChanged listener, but each gets its own
            // inverse listener so its text returns to the matching ObservableField.
            EditTxtWithDelete.setTextWatcher(this.imgeVerifiCodeEt, (EditTxtWithDelete.BeforeTextChanged)null, (EditTxtWithDelete.OnTextChanged)null, afterTextChangedListener, this.imgeVerifiCodeEtandroidTextAttrChanged);
            EditTxtWithDelete.setTextWatcher(this.mobileEt, (EditTxtWithDelete.BeforeTextChanged)null, (EditTxtWithDelete.OnTextChanged)null, afterTextChangedListener, this.mobileEtandroidTextAttrChanged);
            TitleBar.setViewModel(this.titleBar, mViewModel);
            this.verifiCodeTxt.setOnClickListener(onCaptchaClick);
        }
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            // Typing sets mCaptcha, which fires slot 1 and lands back here;
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
            // which ends that round trip.
            TextViewBindingAdapter.setText(this.imgeVerifiCodeEt, mCaptcha);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            TextViewBindingAdapter.setText(this.mobileEt, mPhoneNum);
        }
    }

    @NonNull
    public static ActivityPhoneCheckBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPhoneCheckBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ActivityPhoneCheckBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.jalvono.community.R.layout.activity_phone_check, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPhoneCheckBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPhoneCheckBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.jalvono.community.R.layout.activity_phone_check, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPhoneCheckBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPhoneCheckBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else throws with the tag it
        // found.
        if (!"layout/activity_phone_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhoneCheckBinding(bindingComponent, view);
    }
}
