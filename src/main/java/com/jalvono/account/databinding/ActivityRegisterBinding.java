/*
 * Binds the registration screen's views to a RegisterViewModel in both directions: view-model
 * observables are pushed into the text fields, checkbox, button states, password input types and
 * the two step layouts, and edits in five text fields are written back into the matching
 * ObservableField. Each observable the view model exposes is registered in a numbered slot, and a
 * change in slot n sets bit 1<<n in mDirtyFlags; bit 0x800 marks the view model itself and 0x1000
 * a full refresh. executeBindings takes and clears those bits under a lock, re-reads only the
 * observables whose own bit or one of the two shared bits is set, and then writes only the
 * matching views. Instances come from the static inflate and bind factories, which require the
 * root view to carry this layout's tag. With no view model set, the fields get null text, both
 * buttons are disabled and every click listener is cleared.
 */
package com.jalvono.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.account.R;
import com.jalvono.account.viewmodel.RegisterViewModel;
import com.jalvono.library.widget.CountDownButton;
import com.jalvono.library.widget.EditTxtWithDelete;
import com.jalvono.library.widget.TitleBar;

/**
 * All public view fields are final and non-null once the constructor returns; only the view model
 * may be null, and every place that reads it checks for null first.
 */
public class ActivityRegisterBinding extends ViewDataBinding {
    /**
     * The layout includes no other binding layouts, so mapBindings gets no include information.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots (17 to 28) in the
     * array built by mapBindings; the constructor reads these views from those slots but does not
     * clear their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.logo_img, 17);
        sViewsWithIds.put(R.id.mobile_pwd_line, 18);
        sViewsWithIds.put(R.id.imge_verifi_code_layout, 19);
        sViewsWithIds.put(R.id.verifi_code_line, 20);
        sViewsWithIds.put(R.id.register_step2_layout, 21);
        sViewsWithIds.put(R.id.pwd_layout, 22);
        sViewsWithIds.put(R.id.pwd_line, 23);
        sViewsWithIds.put(R.id.sure_pwd_layout, 24);
        sViewsWithIds.put(R.id.sure_pwd_line, 25);
        sViewsWithIds.put(R.id.inviter_line, 26);
        sViewsWithIds.put(R.id.user_protocol_tips_txt, 27);
        sViewsWithIds.put(R.id.protocol_privacy_policy_and_txt, 28);
    }

    /**
     * Slots 1 to 16 hold the views that have bindings; their positions in the bindings array are
     * fixed by the layout and must match the indexes the constructor reads.
     */
    @NonNull
    public final Button btnNextStep;
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final EditTxtWithDelete imgeVerifiCodeEt;
    @NonNull
    public final ConstraintLayout imgeVerifiCodeLayout;
    @NonNull
    public final EditTxtWithDelete inviterEt;
    @NonNull
    public final View inviterLine;
    @NonNull
    public final ImageView logoImg;
    @NonNull
    public final EditTxtWithDelete mobileEt;
    @NonNull
    public final View mobilePwdLine;
    @NonNull
    public final EditTxtWithDelete passwordEt;
    @NonNull
    public final TextView protocolPrivacyPolicyAndTxt;
    @NonNull
    public final ConstraintLayout pwdLayout;
    @NonNull
    public final View pwdLine;
    @NonNull
    public final LinearLayout registerStep1Layout;
    @NonNull
    public final LinearLayout registerStep2Layout;
    @NonNull
    public final EditTxtWithDelete surePasswordEt;
    @NonNull
    public final ConstraintLayout surePwdLayout;
    @NonNull
    public final View surePwdLine;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView userAppPrivacyPolicyTxt;
    @NonNull
    public final CheckBox userProtocolCheckBox;
    @NonNull
    public final TextView userProtocolTipsTxt;
    @NonNull
    public final TextView userProtocolTxt;
    @NonNull
    public final View verifiCodeLine;
    @NonNull
    public final CountDownButton verifiCodeTxt;
    @NonNull
    public final ImageView visiblePwdImg;
    @NonNull
    public final ImageView visiblePwdSureImg;
    /**
     * Set only through setViewModel or setVariable; the listeners below and executeBindings read
     * it into a local before checking it for null.
     */
    @Nullable
    private RegisterViewModel mViewModel;
    /**
     * Two-way half for the captcha field: called when the widget's text changes, it copies that
     * text into viewModel.mCaptcha.
     */
    private InverseBindingListener imgeVerifiCodeEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the widget's current text as a String, which is the value stored in the
            // observable field.
            String textString = TextViewBindingAdapter.getTextString(imgeVerifiCodeEt);
            RegisterViewModel viewModel = mViewModel;
            // If no view model is set yet, or the field is null, the edit is dropped and nothing
            // in the view model changes.
            boolean viewModelNotNull = (viewModel) != null;
            if (viewModelNotNull) {
                final ObservableField<String> mmCaptcha = viewModel.mCaptcha;
                boolean mCaptchaNotNull= (mmCaptcha) != null;
                if (mCaptchaNotNull) {
                    // Setting the field fires slot 3, which sets bit 0x8 and rebinds the text into
                    // the same widget; TextViewBindingAdapter.setText leaves a view alone when its
                    // text already matches, so this round trip does not loop.
                    mmCaptcha.set(textString);
                }
            }
        }
    };

    /**
     * Copies the inviter field's text into viewModel.mInviterInfo; unlike the other four listeners
     * it is attached through TextViewBindingAdapter, and only during a full refresh.
     */
    private InverseBindingListener inviterEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(inviterEt);
            RegisterViewModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel) != null;
            if (viewModelNotNull) {
                final ObservableField<String> mInviterInfo = viewModel.mInviterInfo;
                boolean mInviterInfoNotNull= (mInviterInfo) != null;
                if (mInviterInfoNotNull) {
                    mInviterInfo.set(textString);
                }
            }
        }
    };

    /**
     * Copies the phone field's text into viewModel.mPhoneNum, which then marks slot 0 dirty.
     */
    private InverseBindingListener mobileEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mobileEt);
            RegisterViewModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel) != null;
            if (viewModelNotNull) {
                final ObservableField<String> mPhoneNum = viewModel.mPhoneNum;
                boolean mPhoneNumNotNull= (mPhoneNum) != null;
                if (mPhoneNumNotNull) {
                    mPhoneNum.set(textString);
                }
            }
        }
    };
    /**
     * Copies the password field's text into viewModel.mPwd, which then marks slot 8 dirty.
     */
    private InverseBindingListener passwordEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(passwordEt);
            RegisterViewModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel) != null;
            if (viewModelNotNull) {
                final ObservableField<String> mPwd = viewModel.mPwd;
                boolean mPwdNotNull= (mPwd) != null;
                if (mPwdNotNull) {
                    mPwd.set(textString);
                }
            }
        }
    };
    /**
     * Copies the confirm-password field's text into viewModel.mSurePwd, which then marks slot 1
     * dirty.
     */
    private InverseBindingListener surePasswordEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(surePasswordEt);
            RegisterViewModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel) != null;
            if (viewModelNotNull) {
                final ObservableField<String> mSurePwd = viewModel.mSurePwd;
                boolean mSurePwdNotNull= (mSurePwd) != null;
                if (mSurePwdNotNull) {
                    mSurePwd.set(textString);
                }
            }
        }
    };
    /**
     * The root (slot 0) and the step-two container (slot 7) are bound but not exposed;
     * nextStepLayout's visibility is driven from isNextStepLayoutVisibity.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout nextStepLayout;
    /**
     * Dirty bits, guarded by synchronized(this): bits 0x1 to 0x400 are observable slots 0 to 10,
     * 0x800 is the view model and 0x1000 is a full refresh. It starts with every bit set until the
     * constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        // 12 is the number of observable slots (0 to 11) that updateRegistration and onFieldChange
        // use.
        super(bindingComponent, root, 12);
        // 29 is the size of the returned array, one entry for each index from 0 to 28 that the
        // assignments below read.
        final Object[] bindings = mapBindings(bindingComponent, root, 29,
                sIncludes, sViewsWithIds);
        this.btnNextStep = (Button) bindings[6];
        // Clears the tag that mapBindings used to locate this bound view, leaving the view's tag
        // free.
        this.btnNextStep.setTag(null);
        this.btnRegister = (Button) bindings[16];
        this.btnRegister.setTag(null);
        this.imgeVerifiCodeEt = (EditTxtWithDelete) bindings[4];
        this.imgeVerifiCodeEt.setTag(null);
        this.imgeVerifiCodeLayout = (ConstraintLayout) bindings[19];
        this.inviterEt = (EditTxtWithDelete) bindings[12];
        this.inviterEt.setTag(null);
        this.inviterLine = (View) bindings[26];
        this.logoImg = (ImageView) bindings[17];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextStepLayout = (LinearLayout) bindings[7];
        this.nextStepLayout.setTag(null);
        this.mobileEt = (EditTxtWithDelete) bindings[3];
        this.mobileEt.setTag(null);
        this.mobilePwdLine = (View) bindings[18];
        this.passwordEt = (EditTxtWithDelete) bindings[8];
        this.passwordEt.setTag(null);
        this.protocolPrivacyPolicyAndTxt = (TextView) bindings[28];
        this.pwdLayout = (ConstraintLayout) bindings[22];
        this.pwdLine = (View) bindings[23];
        this.registerStep1Layout = (LinearLayout) bindings[2];
        this.registerStep1Layout.setTag(null);
        this.registerStep2Layout = (LinearLayout) bindings[21];
        this.surePasswordEt = (EditTxtWithDelete) bindings[10];
        this.surePasswordEt.setTag(null);
        this.surePwdLayout = (ConstraintLayout) bindings[24];
        this.surePwdLine = (View) bindings[25];
        this.titleBar = (TitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.userAppPrivacyPolicyTxt = (TextView) bindings[15];
        this.userAppPrivacyPolicyTxt.setTag(null);
        this.userProtocolCheckBox = (CheckBox) bindings[13];
        this.userProtocolCheckBox.setTag(null);
        this.userProtocolTipsTxt = (TextView) bindings[27];
        this.userProtocolTxt = (TextView) bindings[14];
        this.userProtocolTxt.setTag(null);
        this.verifiCodeLine = (View) bindings[20];
        this.verifiCodeTxt = (CountDownButton) bindings[5];
        this.verifiCodeTxt.setTag(null);
        this.visiblePwdImg = (ImageView) bindings[9];
        this.visiblePwdImg.setTag(null);
        this.visiblePwdSureImg = (ImageView) bindings[11];
        this.visiblePwdSureImg.setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        // Schedules the first bind; until a view model is set, that pass applies the default
        // values described in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: a full refresh needs only bit 0x1000, because every read
            // and apply mask in executeBindings includes it.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including a lone full-refresh bit, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; passing a value that is not a RegisterViewModel for that
        // id throws ClassCastException from the cast, and any other id returns false without
        // changes.
        if (1 == variableId) {
            setViewModel((RegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RegisterViewModel viewModel) {
        // Moves the slot-11 listener from the previous view model to this one, so changes on an
        // old view model no longer reach this binding.
        updateRegistration(11, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x800 is part of every mask in executeBindings, so swapping the view model
            // re-reads all observables and re-applies all listeners.
            mDirtyFlags |= 0x800L;
        }
        // Uses id 1, the same id setVariable accepts for the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public RegisterViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the slots passed to updateRegistration in executeBindings; changing
        // one without the other routes a change to the wrong dirty bit.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMPhoneNum((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelMSurePwd((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelIsRegisterBtnEnable((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelMCaptcha((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelIsNextStepBtnEnable((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelIsSurePwdVisible((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelMInviterInfo((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelIsPwdVisible((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelMPwd((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelIsUserProtocol((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModelIsNextStepLayoutVisibity((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewModel((RegisterViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMPhoneNum(ObservableField<String> phoneNum, int fieldId) {
        // Reacts only to property id 0; any other id returns false and leaves mDirtyFlags
        // unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 is read back by the 0x1801 masks, which reload mPhoneNum and set
                // mobileEt's text.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMSurePwd(ObservableField<String> surePwd, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 drives the 0x1802 masks for the confirm-password text.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsRegisterBtnEnable(ObservableBoolean isRegisterBtnEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 drives the 0x1804 masks, which enable or disable btnRegister.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMCaptcha(ObservableField<String> captcha, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x8 drives the 0x1808 masks for the captcha text.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsNextStepBtnEnable(ObservableBoolean isNextStepBtnEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x10 drives the 0x1810 masks, which enable or disable btnNextStep.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSurePwdVisible(ObservableBoolean isSurePwdVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x20 drives the 0x1820 masks, which switch the confirm field's input type
                // and its eye icon.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMInviterInfo(ObservableField<String> inviterInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x40 drives the 0x1840 masks for the inviter text.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsPwdVisible(ObservableBoolean isPwdVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x80 drives the 0x1880 masks, which switch the password field's input type
                // and its eye icon.
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMPwd(ObservableField<String> pwd, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x100 drives the 0x1900 masks for the password text.
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsUserProtocol(ObservableBoolean isUserProtocol, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x200 drives the 0x1a00 masks for the checkbox state.
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsNextStepLayoutVisibity(ObservableBoolean isNextStepLayoutVisibity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x400 drives the 0x1c00 masks, which swap the two step layouts.
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for the view model registered in slot 11; setting bit 0x800 re-runs every block of
     * executeBindings.
     */
    private boolean onChangeViewModel(RegisterViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits in one locked step, so a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that the whole pass uses one view model even if setViewModel
        // runs on another thread.
        final RegisterViewModel viewModel = mViewModel;
        // The locals start as null, false or 0; these defaults are what reach the views when the
        // view model or one of its fields is null.
        java.lang.String viewModelMPhoneNum = null;
        android.view.View.OnClickListener viewModelOnNextStepClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnRegisterClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnPrivacyPolicyClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnProtocolCheckClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnVisibleSurePwdClickAndroidViewViewOnClickListener_1229199162 = null;
        android.view.View.OnClickListener viewModelOnVisiblePwdClickAndroidViewViewOnClickListener1749687248 = null;
        java.lang.String viewModelMSurePwd = null;
        android.view.View.OnClickListener viewModelOnProtocolClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnCaptchaClickAndroidViewViewOnClickListener_35480724 = null;
        EditTxtWithDelete.AfterTextChanged viewModelMAfterTextChanged = null;
        EditTxtWithDelete.AfterTextChanged viewModelMNextStepAfterTextChanged = null;
        boolean viewModelIsRegisterBtnEnable = false;
        boolean viewModelIsNextStepBtnEnable = false;
        java.lang.String viewModelMCaptcha = null;
        java.lang.String viewModelMInviterInfo = null;
        boolean viewModelIsSurePwdVisible = false;
        Drawable viewModelIsSurePwdVisibleDrawable = null;
        int viewModelIsSurePwdVisibleInputType = 0;
        boolean viewModelIsPwdVisible = false;
        Drawable viewModelIsPwdVisibleDrawable = null;
        int viewModelIsPwdVisibleInputType = 0;
        java.lang.String viewModelMPwd = null;
        boolean viewModelIsUserProtocol = false;
        boolean viewModelIsNextStepLayoutVisibity = false;
        int viewModelIsNextStepLayoutVisibityVISIBLEGONE = 0;
        int viewModelIsNextStepLayoutVisibityGONEVISIBLE = 0;

        // 0x1fff covers all thirteen dirty bits. For example, if only isUserProtocol changed,
        // dirtyFlags is 0x200, so only the 0x1a00 block below reads a value and only the
        // setChecked call applies it.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each read block tests the same mask as its apply block further down; this is what
            // keeps untouched locals at their defaults from overwriting views.
            if ((dirtyFlags & 0x1801L) != 0) {
                ObservableField<String> mPhoneNum = null;
                if (viewModel != null) {
                    // read viewModel.mPhoneNum
                    mPhoneNum = viewModel.mPhoneNum;
                }
                // Registers on every pass where this block runs, so a replaced ObservableField
                // instance, or null, takes over slot 0 and the old instance stops notifying this
                // binding.
                updateRegistration(0, mPhoneNum);
                if (mPhoneNum != null) {
                    // A null field leaves the text as null, which setText then writes to mobileEt.
                    viewModelMPhoneNum = mPhoneNum.get();
                }
            }
            // The click listeners and text-change callbacks are fetched again only when the view
            // model changes or on a full refresh, because none of them is observable.
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onNextStepClick()
                        viewModelOnNextStepClickAndroidViewViewOnClickListener = viewModel.onNextStepClick();
                        // read viewModel::onVisibleSurePwdClick
                        viewModelOnVisibleSurePwdClickAndroidViewViewOnClickListener_1229199162 = viewModel.onVisibleSurePwdClick();
                        // read viewModel::onProtocolClick
                        viewModelOnProtocolClickAndroidViewViewOnClickListener = viewModel.onProtocolClick();
                        // read viewModel.mAfterTextChanged
                        viewModelMAfterTextChanged = viewModel.mAfterTextChanged;
                        // read viewModel::onPrivacyPolicyClick
                        viewModelOnPrivacyPolicyClickAndroidViewViewOnClickListener = viewModel.onPrivacyPolicyClick();
                        // read viewModel.onRegisterClick()
                        viewModelOnRegisterClickAndroidViewViewOnClickListener = viewModel.onRegisterClick();
                        // read viewModel::onCaptchaClick
                        viewModelOnCaptchaClickAndroidViewViewOnClickListener_35480724 = viewModel.onCaptchaClick();
                        // read viewModel::onProtocolCheckClick
                        viewModelOnProtocolCheckClickAndroidViewViewOnClickListener = viewModel.onProtocolCheckClick();
                        // read viewModel.mNextStepAfterTextChanged
                        viewModelMNextStepAfterTextChanged = viewModel.mNextStepAfterTextChanged;
                        // read viewModel::onVisiblePwdClick
                        viewModelOnVisiblePwdClickAndroidViewViewOnClickListener1749687248 = viewModel.onVisiblePwdClick();
                    }
            }
            // Loads mSurePwd for the confirm field and keeps slot 1 registered on it.
            if ((dirtyFlags & 0x1802L) != 0) {
                ObservableField<String> mSurePwd = null;
                if (viewModel != null) {
                    // read viewModel.mSurePwd
                    mSurePwd = viewModel.mSurePwd;
                }
                updateRegistration(1, mSurePwd);
                if (mSurePwd != null) {
                    viewModelMSurePwd = mSurePwd.get();
                }
            }
            // Loads the register button's enabled state; with no view model the button ends up
            // disabled.
            if ((dirtyFlags & 0x1804L) != 0) {
                ObservableBoolean isRegisterBtnEnable = null;
                if (viewModel != null) {
                    // read viewModel.isRegisterBtnEnable
                    isRegisterBtnEnable = viewModel.isRegisterBtnEnable;
                }
                updateRegistration(2, isRegisterBtnEnable);
                if (isRegisterBtnEnable != null) {
                    viewModelIsRegisterBtnEnable = isRegisterBtnEnable.get();
                }
            }
            // Loads the captcha text and keeps slot 3 registered on it.
            if ((dirtyFlags & 0x1808L) != 0) {
                ObservableField<String> mCaptcha = null;
                if (viewModel != null) {
                    // read viewModel.mCaptcha
                    mCaptcha = viewModel.mCaptcha;
                }
                updateRegistration(3, mCaptcha);
                if (mCaptcha != null) {
                    viewModelMCaptcha = mCaptcha.get();
                }
            }
            // Loads the next-step button's enabled state and keeps slot 4 registered on it.
            if ((dirtyFlags & 0x1810L) != 0) {
                ObservableBoolean isNextStepBtnEnable = null;
                if (viewModel != null) {
                    // read viewModel.isNextStepBtnEnable
                    isNextStepBtnEnable = viewModel.isNextStepBtnEnable;
                }
                updateRegistration(4, isNextStepBtnEnable);
                if (isNextStepBtnEnable != null) {
                    viewModelIsNextStepBtnEnable = isNextStepBtnEnable.get();
                }
            }
            // One boolean drives both the confirm field's input type and its eye icon, so both are
            // recomputed together.
            if ((dirtyFlags & 0x1820L) != 0) {
                ObservableBoolean isSurePwdVisible = null;
                if (viewModel != null) {
                    // read viewModel.isSurePwdVisible
                    isSurePwdVisible = viewModel.isSurePwdVisible;
                }
                updateRegistration(5, isSurePwdVisible);
                if (isSurePwdVisible != null) {
                    viewModelIsSurePwdVisible = isSurePwdVisible.get();
                }
                if ((dirtyFlags & 0x1820L) != 0) {
                    if (viewModelIsSurePwdVisible) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    } else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                // 144: visible password text, 129: hidden password text
                if(viewModelIsSurePwdVisible) {
                        // While the text is shown, the icon below is ic_pwd_invisible; while
                        // hidden, it is ic_pwd_visible.
                        viewModelIsSurePwdVisibleInputType = 144;
                } else {
                        viewModelIsSurePwdVisibleInputType = 129;
                }
                    // read viewModel.isSurePwdVisible ? @drawable/ic_pwd_invisible : @drawable/ic_pwd_visible
                    viewModelIsSurePwdVisibleDrawable = viewModelIsSurePwdVisible ? getDrawableFromResource(visiblePwdSureImg, R.drawable.ic_pwd_invisible) : getDrawableFromResource(visiblePwdSureImg, R.drawable.ic_pwd_visible);
            }
            // Loads the inviter text and keeps slot 6 registered on it.
            if ((dirtyFlags & 0x1840L) != 0) {
                ObservableField<String> mInviterInfo = null;
                if (viewModel != null) {
                    // read viewModel.mInviterInfo
                    mInviterInfo = viewModel.mInviterInfo;
                }
                updateRegistration(6, mInviterInfo);
                if (mInviterInfo != null) {
                    viewModelMInviterInfo = mInviterInfo.get();
                }
            }
            // Same scheme as the confirm field, for passwordEt and visiblePwdImg; with no view
            // model the field is hidden and shows ic_pwd_visible.
            if ((dirtyFlags & 0x1880L) != 0) {
                ObservableBoolean isPwdVisible = null;
                if (viewModel != null) {
                    // read viewModel.isPwdVisible
                    isPwdVisible = viewModel.isPwdVisible;
                }
                updateRegistration(7, isPwdVisible);
                if (isPwdVisible != null) {
                    viewModelIsPwdVisible = isPwdVisible.get();
                }
                if ((dirtyFlags & 0x1880L) != 0) {
                    if (viewModelIsPwdVisible) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x1000000L;
                    } else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                    // read viewModel.isPwdVisible ? @drawable/ic_pwd_invisible : @drawable/ic_pwd_visible
                    viewModelIsPwdVisibleDrawable = viewModelIsPwdVisible ? getDrawableFromResource(visiblePwdImg, R.drawable.ic_pwd_invisible) : getDrawableFromResource(visiblePwdImg, R.drawable.ic_pwd_visible);
                if(viewModelIsPwdVisible) {
                        viewModelIsPwdVisibleInputType = 144;
                } else {
                        viewModelIsPwdVisibleInputType = 129;
                }
            }
            // Loads the password text and keeps slot 8 registered on it.
            if ((dirtyFlags & 0x1900L) != 0) {
                ObservableField<String> mPwd = null;
                if (viewModel != null) {
                    // read viewModel.mPwd
                    mPwd = viewModel.mPwd;
                }
                updateRegistration(8, mPwd);
                if (mPwd != null) {
                    viewModelMPwd = mPwd.get();
                }
            }
            // Loads the agreement flag; with no view model the checkbox is cleared.
            if ((dirtyFlags & 0x1a00L) != 0) {
                ObservableBoolean isUserProtocol = null;
                if (viewModel != null) {
                    // read viewModel.isUserProtocol
                    isUserProtocol = viewModel.isUserProtocol;
                }
                updateRegistration(9, isUserProtocol);
                if (isUserProtocol != null) {
                    viewModelIsUserProtocol = isUserProtocol.get();
                }
            }
            // One flag chooses between the two steps: true shows nextStepLayout and hides
            // registerStep1Layout, false does the opposite, so exactly one of them is visible.
            if ((dirtyFlags & 0x1c00L) != 0) {
                ObservableBoolean isNextStepLayoutVisibity = null;
                if (viewModel != null) {
                    // read viewModel.isNextStepLayoutVisibity
                    isNextStepLayoutVisibity = viewModel.isNextStepLayoutVisibity;
                }
                updateRegistration(10, isNextStepLayoutVisibity);
                if (isNextStepLayoutVisibity != null) {
                    viewModelIsNextStepLayoutVisibity = isNextStepLayoutVisibity.get();
                }
                if ((dirtyFlags & 0x1c00L) != 0) {
                    if (viewModelIsNextStepLayoutVisibity) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                    } else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // read viewModel.isNextStepLayoutVisibity ? View.VISIBLE : View.GONE
                    viewModelIsNextStepLayoutVisibityVISIBLEGONE = viewModelIsNextStepLayoutVisibity ? View.VISIBLE : View.GONE;
                    // read viewModel.isNextStepLayoutVisibity ? View.GONE : View.VISIBLE
                    viewModelIsNextStepLayoutVisibityGONEVISIBLE = viewModelIsNextStepLayoutVisibity ? View.GONE : View.VISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1810L) != 0) {

            // Writes the next-step button's enabled state computed by the 0x1810 block.
            this.btnNextStep.setEnabled(viewModelIsNextStepBtnEnable);
        }
        if ((dirtyFlags & 0x1800L) != 0) {

            // With a null view model each listener here is null, which removes any listener set by
            // an earlier pass.
            this.btnNextStep.setOnClickListener(viewModelOnNextStepClickAndroidViewViewOnClickListener);
            this.btnRegister.setOnClickListener(viewModelOnRegisterClickAndroidViewViewOnClickListener);
            // The captcha and phone fields share mNextStepAfterTextChanged and the two password
            // fields share mAfterTextChanged; each call also attaches that field's inverse
            // listener, so two-way binding depends on this block running.
            EditTxtWithDelete.setTextWatcher(this.imgeVerifiCodeEt, (com.jalvono.library.widget.EditTxtWithDelete.BeforeTextChanged)null, (com.jalvono.library.widget.EditTxtWithDelete.OnTextChanged)null, viewModelMNextStepAfterTextChanged, imgeVerifiCodeEtandroidTextAttrChanged);
            EditTxtWithDelete.setTextWatcher(this.mobileEt, (com.jalvono.library.widget.EditTxtWithDelete.BeforeTextChanged)null, (com.jalvono.library.widget.EditTxtWithDelete.OnTextChanged)null, viewModelMNextStepAfterTextChanged, mobileEtandroidTextAttrChanged);
            EditTxtWithDelete.setTextWatcher(this.passwordEt, (com.jalvono.library.widget.EditTxtWithDelete.BeforeTextChanged)null, (com.jalvono.library.widget.EditTxtWithDelete.OnTextChanged)null, viewModelMAfterTextChanged, passwordEtandroidTextAttrChanged);
            EditTxtWithDelete.setTextWatcher(this.surePasswordEt, (com.jalvono.library.widget.EditTxtWithDelete.BeforeTextChanged)null, (com.jalvono.library.widget.EditTxtWithDelete.OnTextChanged)null, viewModelMAfterTextChanged, surePasswordEtandroidTextAttrChanged);
            // Hands the view model to the title bar through its static binding method, including
            // null when none is set.
            com.jalvono.library.widget.TitleBar.setViewModel(this.titleBar, viewModel);
            this.userAppPrivacyPolicyTxt.setOnClickListener(viewModelOnPrivacyPolicyClickAndroidViewViewOnClickListener);
            this.userProtocolCheckBox.setOnClickListener(viewModelOnProtocolCheckClickAndroidViewViewOnClickListener);
            this.userProtocolTxt.setOnClickListener(viewModelOnProtocolClickAndroidViewViewOnClickListener);
            this.verifiCodeTxt.setOnClickListener(viewModelOnCaptchaClickAndroidViewViewOnClickListener_35480724);
            this.visiblePwdImg.setOnClickListener(viewModelOnVisiblePwdClickAndroidViewViewOnClickListener1749687248);
            this.visiblePwdSureImg.setOnClickListener(viewModelOnVisibleSurePwdClickAndroidViewViewOnClickListener_1229199162);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // Writes the register button's enabled state computed by the 0x1804 block.
            this.btnRegister.setEnabled(viewModelIsRegisterBtnEnable);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            // Writes the captcha text; setText skips the write when the text is unchanged, so this
            // does not fight the user's own typing.
            TextViewBindingAdapter.setText(this.imgeVerifiCodeEt, viewModelMCaptcha);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            // Writes the inviter text under the same mask used to read it.
            TextViewBindingAdapter.setText(this.inviterEt, viewModelMInviterInfo);
        }
        if ((dirtyFlags & 0x1000L) != 0) {

            // Runs only on a full refresh, so the inviter's inverse listener is attached once and
            // is not re-attached when the view model changes.
            TextViewBindingAdapter.setTextWatcher(this.inviterEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inviterEtandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            // Both visibilities are written together under one mask, so the two layouts never get
            // out of step.
            this.nextStepLayout.setVisibility(viewModelIsNextStepLayoutVisibityVISIBLEGONE);
            this.registerStep1Layout.setVisibility(viewModelIsNextStepLayoutVisibityGONEVISIBLE);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // Writes the phone text under the same mask used to read it.
            TextViewBindingAdapter.setText(this.mobileEt, viewModelMPhoneNum);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // The input type is applied only when getBuildSdkInt() reports 3 or higher; otherwise
            // only the icon changes.
            if(getBuildSdkInt() >= 3) {
                this.passwordEt.setInputType(viewModelIsPwdVisibleInputType);
            }
            // The icon always follows the same flag as the input type, since both were computed in
            // the 0x1880 block.
            ImageViewBindingAdapter.setImageDrawable(this.visiblePwdImg, viewModelIsPwdVisibleDrawable);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            // Writes the password text under the same mask used to read it.
            TextViewBindingAdapter.setText(this.passwordEt, viewModelMPwd);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            if(getBuildSdkInt() >= 3) {
                // Same check as for passwordEt, applied to the confirm field's input type.
                this.surePasswordEt.setInputType(viewModelIsSurePwdVisibleInputType);
            }
            ImageViewBindingAdapter.setImageDrawable(this.visiblePwdSureImg, viewModelIsSurePwdVisibleDrawable);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // Writes the confirm-password text under the same mask used to read it.
            TextViewBindingAdapter.setText(this.surePasswordEt, viewModelMSurePwd);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // Writes the agreement flag into the checkbox; the box's own click is handled by the
            // view model's onProtocolCheckClick listener, not by an inverse binding.
            CompoundButtonBindingAdapter.setChecked(this.userProtocolCheckBox, viewModelIsUserProtocol);
        }
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout into root and create the binding, attaching it
        // only when attachToRoot is true.
        return DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, com.jalvono.community.R.layout.activity_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout parameters from a parent are not applied, then
        // passes the root through bind for the tag check.
        return bind(inflater.inflate(com.jalvono.community.R.layout.activity_register, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout, or one with no tag,
        // throws a RuntimeException that names the tag found.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views, clears their tags and schedules the first bind.
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
