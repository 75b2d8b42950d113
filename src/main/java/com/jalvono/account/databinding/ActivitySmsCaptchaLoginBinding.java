/*
 * Binds the SMS captcha login screen's views to a SmsCaptchaLoginViewModel. The constructor
 * gathers the layout's views into public fields and schedules a first bind. After that,
 * setViewModel and the field-change callbacks set bits in mDirtyFlags, and executeBindings uses
 * those bits to choose which view model values to read and which views to update. Phone number and
 * captcha text flow both ways: model values are written into the two edit texts, and the two
 * InverseBindingListener fields copy typed text back into the model's observable fields. Every
 * method that touches mDirtyFlags does so while synchronized on the binding.
 */
package com.jalvono.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivitySmsCaptchaLoginBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that has no binding expression to its slot in the array built by
     * mapBindings. These take slots 9 to 15, after the tagged views in 0 to 8, so the constructor
     * reads both kinds from one array of 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other binding layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalvono.account.R.id.logo_img, 9);
        sViewsWithIds.put(com.jalvono.account.R.id.mobile_pwd_line, 10);
        sViewsWithIds.put(com.jalvono.account.R.id.imge_verifi_code_layout, 11);
        sViewsWithIds.put(com.jalvono.account.R.id.verifi_code_line, 12);
        sViewsWithIds.put(com.jalvono.account.R.id.user_protocol_tips_layout, 13);
        sViewsWithIds.put(com.jalvono.account.R.id.user_protocol_tips_txt, 14);
        sViewsWithIds.put(com.jalvono.account.R.id.protocol_privacy_policy_and_txt, 15);
    }
    // views
    @NonNull
    public final android.widget.Button btnLogin;
    @NonNull
    public final com.jalvono.library.widget.EditTxtWithDelete imgeVerifiCodeEt;
    @NonNull
    public final android.support.constraint.ConstraintLayout imgeVerifiCodeLayout;
    @NonNull
    public final android.widget.ImageView logoImg;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final com.jalvono.library.widget.EditTxtWithDelete mobileEt;
    @NonNull
    public final android.view.View mobilePwdLine;
    @NonNull
    public final android.widget.TextView protocolPrivacyPolicyAndTxt;
    @NonNull
    public final com.jalvono.library.widget.TitleBar titleBar;
    @NonNull
    public final android.widget.TextView userAppPrivacyPolicyTxt;
    @NonNull
    public final android.widget.CheckBox userProtocolCheckBox;
    @NonNull
    public final android.widget.LinearLayout userProtocolTipsLayout;
    @NonNull
    public final android.widget.TextView userProtocolTipsTxt;
    @NonNull
    public final android.widget.TextView userProtocolTxt;
    @NonNull
    public final android.view.View verifiCodeLine;
    @NonNull
    public final com.jalvono.library.widget.CountDownButton verifiCodeTxt;
    // variables
    @Nullable
    private com.jalvono.account.viewmodel.SmsCaptchaLoginViewModel mViewModel;
    /**
     * Copies the verification code edit text into viewModel.mCaptcha whenever the text changes. It
     * reads mViewModel once into a local. If the view model or its mCaptcha field is null, it does
     * nothing, so text typed before a view model is set never reaches any model.
     */
    private android.databinding.InverseBindingListener imgeVerifiCodeEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mCaptcha.get()
            //         is viewModel.mCaptcha.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(imgeVerifiCodeEt);            // localize variables for thread safety
            // viewModel
            com.jalvono.account.viewmodel.SmsCaptchaLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mCaptcha
            android.databinding.ObservableField<java.lang.String> viewModelMCaptcha = null;
            // viewModel.mCaptcha != null
            boolean viewModelMCaptchaJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCaptcha = viewModel.mCaptcha;

                viewModelMCaptchaJavaLangObjectNull = (viewModelMCaptcha) != (null);
                if (viewModelMCaptchaJavaLangObjectNull) {




                    // Setting the field makes it report fieldId 0, which marks bit 0x2 and
                    // schedules a rebind that writes this same text back into the view.
                    viewModelMCaptcha.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same as the captcha listener, but for the phone edit text and viewModel.mPhoneNum. A change
     * here marks bit 0x1 through onChangeViewModelMPhoneNum.
     */
    private android.databinding.InverseBindingListener mobileEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mPhoneNum.get()
            //         is viewModel.mPhoneNum.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mobileEt);            // localize variables for thread safety
            // viewModel.mPhoneNum != null
            boolean viewModelMPhoneNumJavaLangObjectNull = false;
            // viewModel
            com.jalvono.account.viewmodel.SmsCaptchaLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mPhoneNum
            android.databinding.ObservableField<java.lang.String> viewModelMPhoneNum = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMPhoneNum = viewModel.mPhoneNum;

                viewModelMPhoneNumJavaLangObjectNull = (viewModelMPhoneNum) != (null);
                if (viewModelMPhoneNumJavaLangObjectNull) {




                    viewModelMPhoneNum.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Passes 5 to the base class as the number of observable slots, matching the local field ids 0
     * to 4 used by updateRegistration and onFieldChange. Views found through binding tags (slots 0
     * to 8) have those tags cleared with setTag(null). Views found only by id (slots 9 to 15) are
     * left as they are. setRootTag and invalidateAll come last, so the first bind is requested
     * only after every field is assigned.
     */
    public ActivitySmsCaptchaLoginBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnLogin = (android.widget.Button) bindings[8];
        this.btnLogin.setTag(null);
        this.imgeVerifiCodeEt = (com.jalvono.library.widget.EditTxtWithDelete) bindings[3];
        this.imgeVerifiCodeEt.setTag(null);
        this.imgeVerifiCodeLayout = (android.support.constraint.ConstraintLayout) bindings[11];
        this.logoImg = (android.widget.ImageView) bindings[9];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileEt = (com.jalvono.library.widget.EditTxtWithDelete) bindings[2];
        this.mobileEt.setTag(null);
        this.mobilePwdLine = (android.view.View) bindings[10];
        this.protocolPrivacyPolicyAndTxt = (android.widget.TextView) bindings[15];
        this.titleBar = (com.jalvono.library.widget.TitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.userAppPrivacyPolicyTxt = (android.widget.TextView) bindings[7];
        this.userAppPrivacyPolicyTxt.setTag(null);
        this.userProtocolCheckBox = (android.widget.CheckBox) bindings[5];
        this.userProtocolCheckBox.setTag(null);
        this.userProtocolTipsLayout = (android.widget.LinearLayout) bindings[13];
        this.userProtocolTipsTxt = (android.widget.TextView) bindings[14];
        this.userProtocolTxt = (android.widget.TextView) bindings[6];
        this.userProtocolTxt.setTag(null);
        this.verifiCodeLine = (android.view.View) bindings[12];
        this.verifiCodeTxt = (com.jalvono.library.widget.CountDownButton) bindings[4];
        this.verifiCodeTxt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 rather than OR-ing it in; that bit has no property of its own.
     * Every mask tested in executeBindings (0x3f, 0x31, 0x32, 0x34, 0x38 and 0x30) contains 0x20,
     * so this single bit makes the next pass re-read the model and refresh every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. executeBindings clears all bits at its start, so
     * this turns false once a pass has taken its snapshot.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 1, the same id that setViewModel announces through
     * notifyPropertyChanged. Any other id returns false and changes nothing. A value of another
     * type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.jalvono.account.viewmodel.SmsCaptchaLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new view model in observable slot 4 so that its own whole-object changes reach
     * onChangeViewModel. It then marks bit 0x10 and requests a rebind. Because 0x10 is part of
     * every per-view mask, the next pass re-reads all four observable fields and all click
     * listeners from the new model. Passing null leaves texts null, booleans false and listeners
     * null.
     */
    public void setViewModel(@Nullable com.jalvono.account.viewmodel.SmsCaptchaLoginViewModel viewModel) {
        updateRegistration(4, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Announces the change under variable id 1, the id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.jalvono.account.viewmodel.SmsCaptchaLoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Dispatches a change notification by the slot number given to updateRegistration. Slots 0 to
     * 4 map to dirty bits 0x1, 0x2, 0x4, 0x8 and 0x10. A true result tells the base class that the
     * change matters and a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMPhoneNum((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMCaptcha((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsLoginBtnEnable((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsUserProtocol((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((com.jalvono.account.viewmodel.SmsCaptchaLoginViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, the id an ObservableField reports on every set. Any other id
     * returns false and leaves the flags alone. The three handlers below follow the same rule,
     * each with its own bit.
     */
    private boolean onChangeViewModelMPhoneNum(android.databinding.ObservableField<java.lang.String> viewModelMPhoneNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCaptcha(android.databinding.ObservableField<java.lang.String> viewModelMCaptcha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoginBtnEnable(android.databinding.ObservableBoolean viewModelIsLoginBtnEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUserProtocol(android.databinding.ObservableBoolean viewModelIsUserProtocol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the view model itself, only a whole-object change (fieldId 0) marks 0x10. Notifications
     * about single properties of the model mark nothing here.
     */
    private boolean onChangeViewModel(com.jalvono.account.viewmodel.SmsCaptchaLoginViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the dirty bits and zeroes them under the lock. A change that arrives while views are
     * being written therefore sets fresh bits for the next pass instead of being lost. All values
     * are read first and views written afterwards, each step guarded by the mask of bits it
     * depends on. Example: typing a phone number sets mPhoneNum, which marks 0x1. 0x1 & 0x31 is
     * non-zero, so only mPhoneNum is re-read and mobileEt updated. 0x1 & 0x32, 0x34, 0x38 and 0x30
     * are all zero, so no other view is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String viewModelMPhoneNumJavaLangObjectGet = null;
        java.lang.String viewModelMCaptchaAndroidDatabindingAdaptersTextViewBindingAdapterGetTextStringImgeVerifiCodeEt = null;
        boolean viewModelIsUserProtocolAndroidDatabindingAdaptersCompoundButtonBindingAdapterGetChecked = false;
        android.databinding.ObservableBoolean viewModelIsUserProtocol = null;
        android.view.View.OnClickListener viewModelPrivacyPolicyAndroidViewViewOnClickListenerNull = null;
        android.view.View.OnClickListener viewModelOnLoginAndroidViewViewOnClickListenerNull = null;
        android.databinding.ObservableField<java.lang.String> viewModelMCaptcha = null;
        com.jalvono.library.widget.EditTxtWithDelete.AfterTextChanged viewModelMAfterTextChanged = null;
        com.jalvono.account.viewmodel.SmsCaptchaLoginViewModel viewModel = null;
        android.databinding.ObservableBoolean viewModelIsLoginBtnEnable = null;
        boolean viewModelIsLoginBtnEnableAndroidDatabindingObservableDataBinderGet = false;
        android.view.View.OnClickListener viewModelOnProtocolClickAndroidViewViewOnClickListenerNull = null;
        android.view.View.OnClickListener viewModelOnProtocolCheckClickAndroidViewViewOnClickListenerNull = null;
        android.databinding.ObservableField<java.lang.String> viewModelMPhoneNum = null;
        android.view.View.OnClickListener viewModelOnCaptchaClickAndroidViewViewOnClickListenerNull = null;

        // 0x3f covers all six bits, so mViewModel is read whenever anything at all is pending.
        if (((dirtyFlags & 0x3fL) != 0)) {



                // read viewModel
                viewModel = mViewModel;


            if (((dirtyFlags & 0x31L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.mPhoneNum
                        viewModelMPhoneNum = viewModel.mPhoneNum;
                    }

                    // Re-registers slot 0 on every pass so that observation follows whichever
                    // mPhoneNum the current model holds. With no model, null is registered and the
                    // text bound below is null.
                    updateRegistration(0, viewModelMPhoneNum);


                    if (viewModelMPhoneNum != null) {
                        // read viewModel.mPhoneNum.get()
                        viewModelMPhoneNumJavaLangObjectGet = viewModelMPhoneNum.get();
                    }
            }
            if (((dirtyFlags & 0x32L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.mCaptcha
                        viewModelMCaptcha = viewModel.mCaptcha;
                    }

                    // Same registration pattern for mCaptcha in slot 1, guarded by 0x32 so that
                    // phone changes alone never re-read it.
                    updateRegistration(1, viewModelMCaptcha);


                    if (viewModelMCaptcha != null) {
                        // read viewModel.mCaptcha.get()
                        viewModelMCaptchaAndroidDatabindingAdaptersTextViewBindingAdapterGetTextStringImgeVerifiCodeEt = viewModelMCaptcha.get();
                    }
            }
            if (((dirtyFlags & 0x34L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isLoginBtnEnable
                        viewModelIsLoginBtnEnable = viewModel.isLoginBtnEnable;
                    }

                    // A missing model or missing isLoginBtnEnable field leaves the local false, so
                    // the login button is disabled in that case.
                    updateRegistration(2, viewModelIsLoginBtnEnable);


                    if (viewModelIsLoginBtnEnable != null) {
                        // read viewModel.isLoginBtnEnable.get()
                        viewModelIsLoginBtnEnableAndroidDatabindingObservableDataBinderGet = viewModelIsLoginBtnEnable.get();
                    }
            }
            if (((dirtyFlags & 0x38L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isUserProtocol
                        viewModelIsUserProtocol = viewModel.isUserProtocol;
                    }

                    // Slot 3 follows isUserProtocol. With no model or field, the checkbox below is
                    // set unchecked.
                    updateRegistration(3, viewModelIsUserProtocol);


                    if (viewModelIsUserProtocol != null) {
                        // read viewModel.isUserProtocol.get()
                        viewModelIsUserProtocolAndroidDatabindingAdaptersCompoundButtonBindingAdapterGetChecked = viewModelIsUserProtocol.get();
                    }
            }
            // Click listeners and the after-text callback are obtained by calling the model's
            // methods. This happens only when the model itself changed or everything was
            // invalidated (0x30); changes to the four observable fields never fetch them again.
            if (((dirtyFlags & 0x30L) != 0)) {



                    if (viewModel != null) {
                        // read viewModel.onLoginClick()
                        viewModelOnLoginAndroidViewViewOnClickListenerNull = viewModel.onLoginClick();
                        // read viewModel.mAfterTextChanged
                        viewModelMAfterTextChanged = viewModel.mAfterTextChanged;
                        // read viewModel.onPrivacyPolicyClick()
                        viewModelPrivacyPolicyAndroidViewViewOnClickListenerNull = viewModel.onPrivacyPolicyClick();
                        // read viewModel.onCaptchaClick()
                        viewModelOnCaptchaClickAndroidViewViewOnClickListenerNull = viewModel.onCaptchaClick();
                        // read viewModel.onProtocolCheckClick()
                        viewModelOnProtocolCheckClickAndroidViewViewOnClickListenerNull = viewModel.onProtocolCheckClick();
                        // read viewModel.onProtocolClick()
                        viewModelOnProtocolClickAndroidViewViewOnClickListenerNull = viewModel.onProtocolClick();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Enabled state follows isLoginBtnEnable and is written only when bit 0x4, 0x10 or
            // 0x20 is pending.
            this.btnLogin.setEnabled(viewModelIsLoginBtnEnableAndroidDatabindingObservableDataBinderGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.btnLogin.setOnClickListener(viewModelOnLoginAndroidViewViewOnClickListenerNull);
            // Both edit texts get the same mAfterTextChanged callback from the model. Each is
            // paired with its own inverse listener, so typed text lands in the matching observable
            // field.
            com.jalvono.library.widget.EditTxtWithDelete.setTextWatcher(this.imgeVerifiCodeEt, (com.jalvono.library.widget.EditTxtWithDelete.BeforeTextChanged)null, (com.jalvono.library.widget.EditTxtWithDelete.OnTextChanged)null, viewModelMAfterTextChanged, imgeVerifiCodeEtandroidTextAttrChanged);
            com.jalvono.library.widget.EditTxtWithDelete.setTextWatcher(this.mobileEt, (com.jalvono.library.widget.EditTxtWithDelete.BeforeTextChanged)null, (com.jalvono.library.widget.EditTxtWithDelete.OnTextChanged)null, viewModelMAfterTextChanged, mobileEtandroidTextAttrChanged);
                // The title bar receives the whole view model, or null, rather than one of its
                // fields.
                com.jalvono.library.widget.TitleBar.setViewModel(this.titleBar, viewModel);
            this.userAppPrivacyPolicyTxt.setOnClickListener(viewModelPrivacyPolicyAndroidViewViewOnClickListenerNull);
            this.userProtocolCheckBox.setOnClickListener(viewModelOnProtocolCheckClickAndroidViewViewOnClickListenerNull);
            this.userProtocolTxt.setOnClickListener(viewModelOnProtocolClickAndroidViewViewOnClickListenerNull);
            this.verifiCodeTxt.setOnClickListener(viewModelOnCaptchaClickAndroidViewViewOnClickListenerNull);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals what is
            // shown. This keeps the round trip started by the inverse listener from replacing the
            // text being typed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.imgeVerifiCodeEt, viewModelMCaptchaAndroidDatabindingAdaptersTextViewBindingAdapterGetTextStringImgeVerifiCodeEt);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileEt, viewModelMPhoneNumJavaLangObjectGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Unlike the two edit texts, the checkbox has no inverse listener attached here, so
            // its checked state is pushed from isUserProtocol to the view only.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.userProtocolCheckBox, viewModelIsUserProtocolAndroidDatabindingAdaptersCompoundButtonBindingAdapterGetChecked);
        }
    }

    @NonNull
    public static ActivitySmsCaptchaLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate builds the binding for this layout. The cast assumes that the layout
     * maps to this class.
     */
    @NonNull
    public static ActivitySmsCaptchaLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySmsCaptchaLoginBinding) DataBindingUtil.inflate(inflater, com.jalvono.community.R.layout.activity_sms_captcha_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySmsCaptchaLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and then goes through bind, so the root tag check applies on this
     * path too.
     */
    @NonNull
    public static ActivitySmsCaptchaLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.jalvono.community.R.layout.activity_sms_captcha_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySmsCaptchaLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects any view whose tag is not this layout's expected tag, null included, by throwing a
     * RuntimeException before a binding is constructed.
     */
    @NonNull
    public static ActivitySmsCaptchaLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_sms_captcha_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySmsCaptchaLoginBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mPhoneNum
        flag 1 (0x2L): viewModel.mCaptcha
        flag 2 (0x4L): viewModel.isLoginBtnEnable
        flag 3 (0x8L): viewModel.isUserProtocol
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
