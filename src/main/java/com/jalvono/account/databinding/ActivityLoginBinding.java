/*
 * Binds the login screen's views to a LoginViewModel and keeps them in step with it. The
 * constructor pulls 29 views out of the inflated layout. After that, setViewModel or a change in
 * any of the model's observable fields sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes those bits, reads only the model values whose bits are set,
 * re-registers observers on them, and pushes the results into text, enabled and checked state,
 * visibility, input type, an icon and click listeners. The three text inputs also carry data the
 * other way: their inverse listeners copy typed text back into the model's phone, password and
 * captcha fields, which marks those fields dirty again.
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
import com.jalvono.account.viewmodel.LoginViewModel;
import com.jalvono.library.view.adapter.DataBindingAdapter;
import com.jalvono.library.widget.EditTxtWithDelete;
import com.jalvono.library.widget.TitleBar;
import com.jalvono.library.widget.VerifyImageButton;

/**
 * Holds one field per view in the layout plus the bound model. Instances are created through the
 * static inflate and bind methods, which all end in the constructor.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression. mapBindings stores each one at its given
     * index, 18 to 28, after the tag-mapped views at 0 to 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo_img, 18);
        sViewsWithIds.put(R.id.mobile_pwd_line, 19);
        sViewsWithIds.put(R.id.pwd_layout, 20);
        sViewsWithIds.put(R.id.pwd_verifi_code_line, 21);
        sViewsWithIds.put(R.id.verifi_code_line, 22);
        sViewsWithIds.put(R.id.user_protocol_tips_layout, 23);
        sViewsWithIds.put(R.id.user_protocol_tips_txt, 24);
        sViewsWithIds.put(R.id.protocol_privacy_policy_and_txt, 25);
        sViewsWithIds.put(R.id.forget_reg_layout, 26);
        sViewsWithIds.put(R.id.third_login_left_line, 27);
        sViewsWithIds.put(R.id.third_login_right_line, 28);
    }
    // views
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final TextView forgetPwdTxt;
    @NonNull
    public final ConstraintLayout forgetRegLayout;
    @NonNull
    public final VerifyImageButton imgeVerifiCodeBtn;
    @NonNull
    public final EditTxtWithDelete imgeVerifiCodeEt;
    @NonNull
    public final ConstraintLayout imgeVerifiCodeLayout;
    @NonNull
    public final ImageView logoImg;
    /**
     * Index 0 of the bindings array. It is private, so callers reach the layout root through the
     * binding's root view rather than through this field.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final EditTxtWithDelete mobileEt;
    @NonNull
    public final View mobilePwdLine;
    @NonNull
    public final TextView oneKeyLoginTxt;
    @NonNull
    public final EditTxtWithDelete passwordEt;
    @NonNull
    public final TextView protocolPrivacyPolicyAndTxt;
    @NonNull
    public final ConstraintLayout pwdLayout;
    @NonNull
    public final View pwdVerifiCodeLine;
    @NonNull
    public final ImageView qqLoginImg;
    @NonNull
    public final TextView registerTxt;
    @NonNull
    public final View thirdLoginLeftLine;
    @NonNull
    public final View thirdLoginRightLine;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView userAppPrivacyPolicyTxt;
    @NonNull
    public final CheckBox userProtocolCheckBox;
    @NonNull
    public final LinearLayout userProtocolTipsLayout;
    @NonNull
    public final TextView userProtocolTipsTxt;
    @NonNull
    public final TextView userProtocolTxt;
    @NonNull
    public final View verifiCodeLine;
    @NonNull
    public final ImageView visiblePwdImg;
    @NonNull
    public final ImageView wechatLoginImg;
    @NonNull
    public final ImageView weiboLoginImg;
    // variables
    @Nullable
    private LoginViewModel mViewModel;
    // listeners
    private InverseBindingListener imgeVerifiCodeEtTextListener = new InverseBindingListener() {
        // Runs when the captcha input's text changes. It reads the text as a String and stores it
        // in viewModel.mCaptcha. If the model or that field is null, the text is dropped and
        // nothing is written.
        @Override
        public void onChange() {
            // Inverse of viewModel.mCaptcha.get()
            String viewModelMCaptchaGet = TextViewBindingAdapter.getTextString(imgeVerifiCodeEt);
            // Reads mViewModel once into a local, so both null checks and the write see the same
            // model even if setViewModel runs in between.
            com.jalvono.account.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel.mCaptcha
            android.databinding.ObservableField<java.lang.String> viewModelMCaptcha = null;
            // viewModel.mCaptcha != null
            boolean viewModelMCaptchaJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMCaptcha = viewModel.mCaptcha;

                viewModelMCaptchaJavaLangObjectNull = (viewModelMCaptcha) != (null);
                if (viewModelMCaptchaJavaLangObjectNull) {




                    // Setting the field fires its change callback, which reaches
                    // onChangeViewModelMCaptcha and sets flag 0x2. The next executeBindings then
                    // writes the same text back into the input. TextViewBindingAdapter.setText
                    // skips writes whose contents match, so this round trip does not repeat.
                    viewModelMCaptcha.set(viewModelMCaptchaGet);
                }
            }
        }
    };
    /**
     * Same pattern as the captcha listener, but for mobileEt and viewModel.mPhoneNum. Its write
     * sets flag 0x1 through onChangeViewModelMPhoneNum and is a no-op when the model or field is
     * null.
     */
    private InverseBindingListener mobileEtTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mPhoneNum.get()
            String viewModelMPhoneNumGet = TextViewBindingAdapter.getTextString(mobileEt);
            com.jalvono.account.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel.mPhoneNum
            android.databinding.ObservableField<java.lang.String> viewModelMPhoneNum = null;
            // viewModel.mPhoneNum != null
            boolean viewModelMPhoneNumJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMPhoneNum = viewModel.mPhoneNum;

                viewModelMPhoneNumJavaLangObjectNull = (viewModelMPhoneNum) != (null);
                if (viewModelMPhoneNumJavaLangObjectNull) {




                    viewModelMPhoneNum.set(viewModelMPhoneNumGet);
                }
            }
        }
    };
    /**
     * Same pattern again, for passwordEt and viewModel.mPwd. Its write sets flag 0x10 through
     * onChangeViewModelMPwd.
     */
    private InverseBindingListener passwordEtTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mPwd.get()
            String viewModelMPwdGet = TextViewBindingAdapter.getTextString(passwordEt);
            com.jalvono.account.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel.mPwd
            android.databinding.ObservableField<java.lang.String> viewModelMPwd = null;
            // viewModel.mPwd != null
            boolean viewModelMPwdJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMPwd = viewModel.mPwd;

                viewModelMPwdJavaLangObjectNull = (viewModelMPwd) != (null);
                if (viewModelMPwdJavaLangObjectNull) {




                    viewModelMPwd.set(viewModelMPwdGet);
                }
            }
        }
    };

    /**
     * Expects the root of the activity_login layout; bind checks the root tag before calling here.
     * The model starts out null until setViewModel or setVariable supplies one.
     */
    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of observer slots. It matches localFieldId 0 to 7, which
        // updateRegistration and onFieldChange use below.
        super(bindingComponent, root, 8);
        // 29 is the size of the bindings array: views found by binding tags occupy 0 to 17, and
        // the id-only views from sViewsWithIds occupy 18 to 28.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.btnLogin = (android.widget.Button) bindings[12];
        // Each tag-mapped view has its tag cleared once it is stored. The id-only views, such as
        // forgetRegLayout or logoImg below, are not touched.
        this.btnLogin.setTag(null);
        this.forgetPwdTxt = (android.widget.TextView) bindings[5];
        this.forgetPwdTxt.setTag(null);
        this.forgetRegLayout = (android.support.constraint.ConstraintLayout) bindings[26];
        this.imgeVerifiCodeBtn = (com.jalvono.library.widget.VerifyImageButton) bindings[8];
        this.imgeVerifiCodeBtn.setTag(null);
        this.imgeVerifiCodeEt = (com.jalvono.library.widget.EditTxtWithDelete) bindings[7];
        this.imgeVerifiCodeEt.setTag(null);
        this.imgeVerifiCodeLayout = (android.support.constraint.ConstraintLayout) bindings[6];
        this.imgeVerifiCodeLayout.setTag(null);
        this.logoImg = (android.widget.ImageView) bindings[18];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mobileEt = (com.jalvono.library.widget.EditTxtWithDelete) bindings[2];
        this.mobileEt.setTag(null);
        this.mobilePwdLine = (android.view.View) bindings[19];
        this.oneKeyLoginTxt = (android.widget.TextView) bindings[13];
        this.oneKeyLoginTxt.setTag(null);
        this.passwordEt = (com.jalvono.library.widget.EditTxtWithDelete) bindings[3];
        this.passwordEt.setTag(null);
        this.protocolPrivacyPolicyAndTxt = (android.widget.TextView) bindings[25];
        this.pwdLayout = (android.support.constraint.ConstraintLayout) bindings[20];
        this.pwdVerifiCodeLine = (android.view.View) bindings[21];
        this.qqLoginImg = (android.widget.ImageView) bindings[15];
        this.qqLoginImg.setTag(null);
        this.registerTxt = (android.widget.TextView) bindings[14];
        this.registerTxt.setTag(null);
        this.thirdLoginLeftLine = (android.view.View) bindings[27];
        this.thirdLoginRightLine = (android.view.View) bindings[28];
        this.titleBar = (com.jalvono.library.widget.TitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.userAppPrivacyPolicyTxt = (android.widget.TextView) bindings[11];
        this.userAppPrivacyPolicyTxt.setTag(null);
        this.userProtocolCheckBox = (android.widget.CheckBox) bindings[9];
        this.userProtocolCheckBox.setTag(null);
        this.userProtocolTipsLayout = (android.widget.LinearLayout) bindings[23];
        this.userProtocolTipsTxt = (android.widget.TextView) bindings[24];
        this.userProtocolTxt = (android.widget.TextView) bindings[10];
        this.userProtocolTxt.setTag(null);
        this.verifiCodeLine = (android.view.View) bindings[22];
        this.visiblePwdImg = (android.widget.ImageView) bindings[4];
        this.visiblePwdImg.setTag(null);
        this.wechatLoginImg = (android.widget.ImageView) bindings[16];
        this.wechatLoginImg.setTag(null);
        this.weiboLoginImg = (android.widget.ImageView) bindings[17];
        this.weiboLoginImg.setTag(null);
        // Tags the root so DataBindingUtil can later find this binding from the view.
        setRootTag(root);
        // Leaves only the invalidate-all flag set, so the first executeBindings pass writes every
        // view, even before a model is given. Without a model, that pass writes empty text, false
        // states and null listeners.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x100 instead of adding a bit. Every mask tested in executeBindings
     * includes 0x100, so this single bit forces every branch to run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports work left for executeBindings while any flag bit is set. The read happens under the
     * same lock the handlers use to write the flags.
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
     * Accepts only variable id 1, which it passes to setViewModel; any other id returns false and
     * changes nothing. A non-LoginViewModel object given with id 1 fails the cast with
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.jalvono.account.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Puts the new model in observer slot 7, which stops observing the previous model; passing
     * null leaves the slot empty. It then stores the model, sets its dirty bit and schedules a
     * rebind.
     */
    public void setViewModel(@Nullable com.jalvono.account.viewmodel.LoginViewModel viewModel) {
        updateRegistration(7, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x80 is part of every mask in executeBindings. For example, 0x80 & 0x1a0 is nonzero,
            // so a new model refreshes every view, listeners included.
            mDirtyFlags |= 0x80L;
        }
        // Tells any listeners on this binding that property 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.jalvono.account.viewmodel.LoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Called when an observed object reports a change. localFieldId is the slot given to
     * updateRegistration, 0 to 7, and it picks the handler whose bit to set. Any other slot
     * returns false.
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
                return onChangeViewModelIsPwdVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMPwd((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsUserProtocol((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelIsVerifiCodeVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModel((com.jalvono.account.viewmodel.LoginViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * All eight handlers follow this form. Only fieldId 0, which ObservableField and
     * ObservableBoolean send on a value change, sets the handler's bit and returns true, and a
     * true result makes the base binding schedule a rebind. Any other fieldId returns false and
     * leaves the flags alone.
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
    /**
     * Captcha field changes set bit 0x2, which the 0x182 mask in executeBindings picks up.
     */
    private boolean onChangeViewModelMCaptcha(android.databinding.ObservableField<java.lang.String> viewModelMCaptcha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Login-enabled changes set bit 0x4, which is read through the 0x184 mask.
     */
    private boolean onChangeViewModelIsLoginBtnEnable(android.databinding.ObservableBoolean viewModelIsLoginBtnEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Password-visibility changes set bit 0x8, which drives both the input type and the eye icon
     * through the 0x188 mask.
     */
    private boolean onChangeViewModelIsPwdVisible(android.databinding.ObservableBoolean viewModelIsPwdVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Password field changes set bit 0x10, which the 0x190 mask reads.
     */
    private boolean onChangeViewModelMPwd(android.databinding.ObservableField<java.lang.String> viewModelMPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Protocol-accepted changes set bit 0x20, which the 0x1a0 mask reads.
     */
    private boolean onChangeViewModelIsUserProtocol(android.databinding.ObservableBoolean viewModelIsUserProtocol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Captcha-row visibility changes set bit 0x40, which the 0x1c0 mask reads.
     */
    private boolean onChangeViewModelIsVerifiCodeVisible(android.databinding.ObservableBoolean viewModelIsVerifiCodeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds the model itself. A change notice with fieldId 0 sets bit 0x80, which, like
     * setViewModel, refreshes every view.
     */
    private boolean onChangeViewModel(com.jalvono.account.viewmodel.LoginViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being written then sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsVerifiCodeVisibleGet = false;
        boolean viewModelIsLoginBtnEnableGet = false;
        boolean viewModelIsUserProtocolGet = false;
        boolean viewModelIsPwdVisibleGet = false;
        ObservableBoolean viewModelIsUserProtocol = null;
        ObservableBoolean viewModelIsPwdVisible = null;
        ObservableBoolean viewModelIsVerifiCodeVisible = null;
        ObservableBoolean viewModelIsLoginBtnEnable = null;
        ObservableField<String> viewModelMPwd = null;
        ObservableField<String> viewModelMCaptcha = null;
        ObservableField<String> viewModelMPhoneNum = null;
        java.lang.String viewModelMCaptchaGet = null;
        java.lang.String viewModelMPwdGet = null;
        java.lang.String viewModelMPhoneNumGet = null;
        Drawable visiblePwdImgViewModelIsPwdVisibleBooleanTrueVisiblePwdImgAndroidDrawableIcPwdInvisibleVisiblePwdImgAndroidDrawableIcPwdVisible = null;
        int viewModelIsPwdVisibleInt1291 = 0;
        android.view.View.OnClickListener viewModelOnQQClick = null;
        android.view.View.OnClickListener viewModelOnForgotPwdClick = null;
        android.view.View.OnClickListener viewModelOnVisiblePwdClick = null;
        android.view.View.OnClickListener viewModelOnLoginClick = null;
        android.view.View.OnClickListener viewModelOnCaptchaClick = null;
        android.view.View.OnClickListener viewModelOnPrivacyPolicyClick = null;
        android.view.View.OnClickListener viewModelOnProtocolClick = null;
        android.view.View.OnClickListener viewModelOnSmsLoginClick = null;
        android.view.View.OnClickListener viewModelOnProtocolCheckClick = null;
        android.view.View.OnClickListener viewModelOnRegisterClick = null;
        android.view.View.OnClickListener viewModelOnWeiboClick = null;
        android.view.View.OnClickListener viewModelOnWechatClick = null;
        EditTxtWithDelete.AfterTextChanged viewModelAfterTextChanged = null;
        // The model is read once, and every read below goes through this local. With a null model,
        // all locals keep their defaults: strings null, booleans false, listeners null.
        LoginViewModel viewModel = mViewModel;

        // 0x1ff covers bits 0 to 8. Bits 9 to 12 are only set further down, so this gate skips
        // every model read when no field, model or invalidate bit is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is the phone bit plus the model and invalidate-all bits. Example: typing in
            // mobileEt sets only 0x1; 0x1 & 0x181 is nonzero, so the phone text is read again,
            // while 0x1 & 0x180 is zero, so the listener block below is skipped.
            if ((dirtyFlags & 0x181L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.mPhoneNum
                        viewModelMPhoneNum = viewModel.mPhoneNum;
                    }
                // Re-registers slot 0 on whatever phone field the model now holds. With a null
                // model, this passes null and the old field stops being observed.
                updateRegistration(0, viewModelMPhoneNum);


                    if (viewModelMPhoneNum != null) {
                        // read viewModel.mPhoneNum.get()
                        viewModelMPhoneNumGet = viewModelMPhoneNum.get();
                    }
                }
            // Listeners and the shared after-text callback depend only on the model reference.
            // They are read just when the model changes or all views are invalidated, not on each
            // keystroke.
            if ((dirtyFlags & 0x180L) != 0) {

                    // read viewModel != null
                    if(viewModel != null) {
                        // read viewModel.onWechatClick()
                        viewModelOnWechatClick = viewModel.onWechatClick();
                        // read viewModel.onSmsLoginClick()
                        viewModelOnSmsLoginClick = viewModel.onSmsLoginClick();
                        // read viewModel.onForgotPwdClick()
                        viewModelOnForgotPwdClick = viewModel.onForgotPwdClick();
                        // read viewModel.onQQClick()
                        viewModelOnQQClick = viewModel.onQQClick();
                        // read viewModel.onProtocolClick()
                        viewModelOnProtocolClick = viewModel.onProtocolClick();
                        // read viewModel.mAfterTextChanged
                        viewModelAfterTextChanged = viewModel.mAfterTextChanged;
                        // read viewModel.onPrivacyPolicyClick()
                        viewModelOnPrivacyPolicyClick = viewModel.onPrivacyPolicyClick();
                        // read viewModel.onRegisterClick()
                        viewModelOnRegisterClick = viewModel.onRegisterClick();
                        // read viewModel.onWeiboClick()
                        viewModelOnWeiboClick = viewModel.onWeiboClick();
                        // read viewModel.onCaptchaClick()
                        viewModelOnCaptchaClick = viewModel.onCaptchaClick();
                        // read viewModel.onProtocolCheckClick()
                        viewModelOnProtocolCheckClick = viewModel.onProtocolCheckClick();
                        // read viewModel.onVisiblePwdClick()
                        viewModelOnVisiblePwdClick = viewModel.onVisiblePwdClick();
                        // read viewModel.onLoginClick()
                        viewModelOnLoginClick = viewModel.onLoginClick();
                    }
            }
            // The same read-register-get steps as for the phone field, here for slot 1 and the
            // captcha text.
            if ((dirtyFlags & 0x182L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.mCaptcha
                        viewModelMCaptcha = viewModel.mCaptcha;
                    }
                updateRegistration(1, viewModelMCaptcha);


                    if (viewModelMCaptcha != null) {
                        // read viewModel.mCaptcha.get()
                        viewModelMCaptchaGet = viewModelMCaptcha.get();
                    }
                }
            // Slot 2. A null model or field leaves the value false, so the login button is
            // disabled further down.
            if ((dirtyFlags & 0x184L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isLoginBtnEnable
                        viewModelIsLoginBtnEnable = viewModel.isLoginBtnEnable;
                    }
                updateRegistration(2, viewModelIsLoginBtnEnable);


                    if (viewModelIsLoginBtnEnable != null) {
                        // read viewModel.isLoginBtnEnable.get()
                        viewModelIsLoginBtnEnableGet = viewModelIsLoginBtnEnable.get();
                    }
                }
            // Slot 3. Both the input type and the icon are derived from this one boolean, so they
            // are always computed together.
            if ((dirtyFlags & 0x188L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isPwdVisible
                        viewModelIsPwdVisible = viewModel.isPwdVisible;
                    }
                updateRegistration(3, viewModelIsPwdVisible);


                    // With a null model or field, viewModelIsPwdVisibleGet stays false. The
                    // hidden-password input type 129 and the ic_pwd_visible drawable are then
                    // chosen.
                    if (viewModelIsPwdVisible != null) {
                        // read viewModel.isPwdVisible.get()
                        viewModelIsPwdVisibleGet = viewModelIsPwdVisible.get();
                    }
                // Records the branch taken: bits 10 and 12 when the password is shown, bits 9 and
                // 11 when it is hidden, matching the flag map at the end.
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelIsPwdVisibleGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }
                    // input type: visible password when shown, text password otherwise
                    viewModelIsPwdVisibleInt1291 = ((viewModelIsPwdVisibleGet) ? (144) : (129));

                // isPwdVisible ? @drawable/ic_pwd_invisible : @drawable/ic_pwd_visible
                visiblePwdImgViewModelIsPwdVisibleBooleanTrueVisiblePwdImgAndroidDrawableIcPwdInvisibleVisiblePwdImgAndroidDrawableIcPwdVisible = getDrawableFromResource(visiblePwdImg, ((viewModelIsPwdVisibleGet) ? (R.drawable.ic_pwd_invisible) : (R.drawable.ic_pwd_visible)));
                }
            // Slot 4 tracks the password text that the inverse listener on passwordEt writes.
            if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mPwd
                        viewModelMPwd = viewModel.mPwd;
                    }
                updateRegistration(4, viewModelMPwd);


                    if (viewModelMPwd != null) {
                        // read viewModel.mPwd.get()
                        viewModelMPwdGet = viewModelMPwd.get();
                    }
                }
            // Slot 5. The checkbox's checked state comes only from here.
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isUserProtocol
                        viewModelIsUserProtocol = viewModel.isUserProtocol;
                    }
                updateRegistration(5, viewModelIsUserProtocol);


                    if (viewModelIsUserProtocol != null) {
                        // read viewModel.isUserProtocol.get()
                        viewModelIsUserProtocolGet = viewModelIsUserProtocol.get();
                    }
                }
            // Slot 6 controls whether the captcha row is shown. The value is false when the model
            // or field is null.
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isVerifiCodeVisible
                        viewModelIsVerifiCodeVisible = viewModel.isVerifiCodeVisible;
                    }
                updateRegistration(6, viewModelIsVerifiCodeVisible);
                if (viewModelIsVerifiCodeVisible != null) {
                    // read viewModel.isVerifiCodeVisible.get()
                    viewModelIsVerifiCodeVisibleGet = viewModelIsVerifiCodeVisible.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x184L) != 0) {

            // The login button's enabled state follows isLoginBtnEnable.
            this.btnLogin.setEnabled(viewModelIsLoginBtnEnableGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // All click listeners are attached again together. With a null model, each one
            // receives null, which clears the previous handlers.
            this.btnLogin.setOnClickListener(viewModelOnLoginClick);
            this.forgetPwdTxt.setOnClickListener(viewModelOnForgotPwdClick);
            this.imgeVerifiCodeBtn.setOnClickListener(viewModelOnCaptchaClick);
            // Each input gets the model's shared after-text callback plus its own inverse
            // listener, which is how typed text reaches the model. No before-change or on-change
            // callbacks are passed.
            EditTxtWithDelete.setTextWatcher(this.imgeVerifiCodeEt, (EditTxtWithDelete.BeforeTextChanged) null, (EditTxtWithDelete.OnTextChanged) null, viewModelAfterTextChanged, imgeVerifiCodeEtTextListener);
            EditTxtWithDelete.setTextWatcher(this.mobileEt, (EditTxtWithDelete.BeforeTextChanged) null, (EditTxtWithDelete.OnTextChanged) null, viewModelAfterTextChanged, mobileEtTextListener);
            this.oneKeyLoginTxt.setOnClickListener(viewModelOnSmsLoginClick);
            EditTxtWithDelete.setTextWatcher(this.passwordEt, (EditTxtWithDelete.BeforeTextChanged) null, (EditTxtWithDelete.OnTextChanged) null, viewModelAfterTextChanged, passwordEtTextListener);
            this.qqLoginImg.setOnClickListener(viewModelOnQQClick);
            this.registerTxt.setOnClickListener(viewModelOnRegisterClick);
            // The title bar receives the whole model, which may be null.
            TitleBar.setViewModel(this.titleBar, viewModel);
            this.userAppPrivacyPolicyTxt.setOnClickListener(viewModelOnPrivacyPolicyClick);
            this.userProtocolCheckBox.setOnClickListener(viewModelOnProtocolCheckClick);
            this.userProtocolTxt.setOnClickListener(viewModelOnProtocolClick);
            this.visiblePwdImg.setOnClickListener(viewModelOnVisiblePwdClick);
            this.wechatLoginImg.setOnClickListener(viewModelOnWechatClick);
            this.weiboLoginImg.setOnClickListener(viewModelOnWeiboClick);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // Writes the captcha into its input. The adapter skips matching text, so echoes from
            // the inverse listener don't rewrite the field.
            TextViewBindingAdapter.setText(this.imgeVerifiCodeEt, viewModelMCaptchaGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // The library adapter maps the boolean onto the captcha row's visibility.
            DataBindingAdapter.setVisibility(this.imgeVerifiCodeLayout, viewModelIsVerifiCodeVisibleGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.mobileEt, viewModelMPhoneNumGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The input type chosen above is applied only when the SDK level check passes; the
            // icon below is set either way.
            if (getBuildSdkInt() >= 3) {
                this.passwordEt.setInputType(viewModelIsPwdVisibleInt1291);
            }
            // The eye icon changes in the same pass as the input type, so the icon and the masking
            // match.
            ImageViewBindingAdapter.setImageDrawable(this.visiblePwdImg, visiblePwdImgViewModelIsPwdVisibleBooleanTrueVisiblePwdImgAndroidDrawableIcPwdInvisibleVisiblePwdImgAndroidDrawableIcPwdVisible);
        }
        // Writes the password text; this is the other half of the passwordEt inverse listener.
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.passwordEt, viewModelMPwdGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Writes isUserProtocol into the checkbox. The box has no inverse listener, so a tap
            // reaches the model only through onProtocolCheckClick.
            CompoundButtonBindingAdapter.setChecked(this.userProtocolCheckBox, viewModelIsUserProtocolGet);
        }
    }

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates through DataBindingUtil, which returns this binding type for the layout.
     * attachToRoot decides whether the new root is added to the parent.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding) DataBindingUtil.inflate(inflater, com.jalvono.community.R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, then checks the root's tag and builds the binding through bind.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.jalvono.community.R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects a view whose tag is not this layout's marker, throwing RuntimeException with the tag
     * it found. This stops a view from another layout being cast into these fields.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.mPhoneNum
        flag 1 (0x2L): viewModel.mCaptcha
        flag 2 (0x4L): viewModel.isLoginBtnEnable
        flag 3 (0x8L): viewModel.isPwdVisible
        flag 4 (0x10L): viewModel.mPwd
        flag 5 (0x20L): viewModel.isUserProtocol
        flag 6 (0x40L): viewModel.isVerifiCodeVisible
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): !viewModel.isPwdVisible.get()
        flag 10 (0x400L): viewModel.isPwdVisible.get()
        flag 11 (0x800L): !viewModel.isPwdVisible.get()
        flag 12 (0x1000L): viewModel.isPwdVisible.get()
    flag mapping end*/
}
