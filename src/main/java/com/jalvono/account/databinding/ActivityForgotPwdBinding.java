/*
 * Connects the forgot-password screen's widgets to a ForgotPwdViewModel in both directions: the
 * model's observable fields push text, the button's enabled state, password input types and eye
 * icons into the views, and four text listeners copy what the user types back into the model's
 * string fields. A change in any observable only sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears all bits under the object lock, then refreshes only the
 * widget groups whose bits are set. Instances come from inflate or bind, which check the root
 * view's layout tag before building the binding.
 */
package com.jalvono.account.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalvono.account.R;

public class ActivityForgotPwdBinding extends android.databinding.ViewDataBinding {

  /**
   * No included layouts need their own bindings, so the mapping step gets null here.
   */
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps the ids of views that carry no binding expression to their slot in the array built by
   * mapBindings. Slots 10 to 16 sit after slots 0 to 9, which the constructor fills with the views
   * it binds.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sIncludes = null;
    sViewsWithIds.put(R.id.mobile_pwd_line, 10);
    sViewsWithIds.put(R.id.imge_verifi_code_layout, 11);
    sViewsWithIds.put(R.id.verifi_code_line, 12);
    sViewsWithIds.put(R.id.pwd_layout, 13);
    sViewsWithIds.put(R.id.pwd_line, 14);
    sViewsWithIds.put(R.id.sure_pwd_layout, 15);
    sViewsWithIds.put(R.id.sure_pwd_line, 16);
  }

  /**
   * Its enabled state follows viewModel.isForgotPwdBtnEnable and its click listener comes from
   * viewModel.onForgotPwdClick().
   */
  @NonNull
  public final android.widget.Button btnForgot;
  /**
   * Two-way bound to viewModel.mCaptcha: model changes set its text, and user edits flow back
   * through imgeVerifiCodeEtandroidTextAttrChanged.
   */
  @NonNull
  public final com.jalvono.library.widget.EditTxtWithDelete imgeVerifiCodeEt;
  @NonNull
  public final android.support.constraint.ConstraintLayout imgeVerifiCodeLayout;
  /**
   * Two-way bound to viewModel.mPhoneNum in the same way, through mobileEtandroidTextAttrChanged.
   */
  @NonNull
  public final com.jalvono.library.widget.EditTxtWithDelete mobileEt;
  @NonNull
  public final android.view.View mobilePwdLine;
  /**
   * Two-way bound to viewModel.mPwd. Its input type switches with viewModel.isPwdVisible.
   */
  @NonNull
  public final com.jalvono.library.widget.EditTxtWithDelete passwordEt;
  @NonNull
  public final android.support.constraint.ConstraintLayout pwdLayout;
  @NonNull
  public final android.view.View pwdLine;
  /**
   * Two-way bound to viewModel.mSurePwd. Its input type switches with viewModel.isSurePwdVisible.
   */
  @NonNull
  public final com.jalvono.library.widget.EditTxtWithDelete surePasswordEt;
  @NonNull
  public final android.support.constraint.ConstraintLayout surePwdLayout;
  @NonNull
  public final android.view.View surePwdLine;
  @NonNull
  public final com.jalvono.library.widget.TitleBar titleBar;
  @NonNull
  public final android.view.View verifiCodeLine;
  /**
   * Its click listener is viewModel.onCaptchaClick(). Nothing else on it is bound.
   */
  @NonNull
  public final com.jalvono.library.widget.CountDownButton verifiCodeTxt;
  /**
   * Shows ic_pwd_invisible while isPwdVisible is true and ic_pwd_visible otherwise. A click goes
   * to onVisiblePwdClick().
   */
  @NonNull
  public final android.widget.ImageView visiblePwdImg;
  @NonNull
  public final android.widget.ImageView visiblePwdSureImg;
  /**
   * Runs when the captcha field's text changes and copies that text into viewModel.mCaptcha. If
   * the model or its field is null, the edit is dropped rather than raising an error. The set call
   * fires onChangeViewModelMCaptcha, so the same text returns through executeBindings as a setText
   * on this widget.
   */
  private android.databinding.InverseBindingListener imgeVerifiCodeEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.mCaptcha.get()
      //         is viewModel.mCaptcha.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(imgeVerifiCodeEt);
      // localize variables for thread safety
      // viewModel.mCaptcha
      android.databinding.ObservableField<java.lang.String> viewModelMCaptcha = null;
      // viewModel.mCaptcha != null
      boolean viewModelMCaptchaJavaLangObjectNull = false;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.jalvono.account.viewmodel.ForgotPwdViewModel viewModel = mViewModel;


      // mViewModel was copied into a local first, so a concurrent setViewModel cannot make it null
      // between this check and its use.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {



        viewModelMCaptcha = viewModel.mCaptcha;

        viewModelMCaptchaJavaLangObjectNull = (viewModelMCaptcha) != (null);
        if (viewModelMCaptchaJavaLangObjectNull) {




          viewModelMCaptcha.set(callbackArg_0);
        }
      }
    }
  };
  /**
   * Does the same as the captcha listener for mobileEt, writing into viewModel.mPhoneNum and
   * ignoring the edit when either is null.
   */
  private android.databinding.InverseBindingListener mobileEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.mPhoneNum.get()
      //         is viewModel.mPhoneNum.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mobileEt);
      // localize variables for thread safety
      // viewModel.mPhoneNum != null
      boolean viewModelMPhoneNumJavaLangObjectNull = false;
      // viewModel.mPhoneNum
      android.databinding.ObservableField<java.lang.String> viewModelMPhoneNum = null;
      // viewModel
      com.jalvono.account.viewmodel.ForgotPwdViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;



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
   * Does the same for passwordEt, writing into viewModel.mPwd.
   */
  private android.databinding.InverseBindingListener passwordEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.mPwd.get()
      //         is viewModel.mPwd.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEt);
      // localize variables for thread safety
      // viewModel.mPwd
      android.databinding.ObservableField<java.lang.String> viewModelMPwd = null;
      // viewModel.mPwd != null
      boolean viewModelMPwdJavaLangObjectNull = false;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.jalvono.account.viewmodel.ForgotPwdViewModel viewModel = mViewModel;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {



        viewModelMPwd = viewModel.mPwd;

        viewModelMPwdJavaLangObjectNull = (viewModelMPwd) != (null);
        if (viewModelMPwdJavaLangObjectNull) {




          viewModelMPwd.set(callbackArg_0);
        }
      }
    }
  };
  /**
   * Does the same for surePasswordEt, writing into viewModel.mSurePwd.
   */
  private android.databinding.InverseBindingListener surePasswordEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.mSurePwd.get()
      //         is viewModel.mSurePwd.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(surePasswordEt);
      // localize variables for thread safety
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.mSurePwd != null
      boolean viewModelMSurePwdJavaLangObjectNull = false;
      // viewModel
      com.jalvono.account.viewmodel.ForgotPwdViewModel viewModel = mViewModel;
      // viewModel.mSurePwd
      android.databinding.ObservableField<java.lang.String> viewModelMSurePwd = null;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelMSurePwd = viewModel.mSurePwd;

        viewModelMSurePwdJavaLangObjectNull = (viewModelMSurePwd) != (null);
        if (viewModelMSurePwdJavaLangObjectNull) {




          viewModelMSurePwd.set(callbackArg_0);
        }
      }
    }
  };
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;
  // variables
  @Nullable
  private com.jalvono.account.viewmodel.ForgotPwdViewModel mViewModel;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityForgotPwdBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 8 is the number of observable slots. It must match the local ids 0 to 7 used by
    // updateRegistration and onFieldChange.
    super(bindingComponent, root, 8);
    // Collects all 17 views of the layout into one array. The index of each view is fixed by the
    // layout and by sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
    this.btnForgot = (android.widget.Button) bindings[9];
    // Clears the tag once the view has been captured, for each bound view at slots 0 to 9.
    this.btnForgot.setTag(null);
    this.imgeVerifiCodeEt = (com.jalvono.library.widget.EditTxtWithDelete) bindings[3];
    this.imgeVerifiCodeEt.setTag(null);
    this.imgeVerifiCodeLayout = (android.support.constraint.ConstraintLayout) bindings[11];
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mobileEt = (com.jalvono.library.widget.EditTxtWithDelete) bindings[2];
    this.mobileEt.setTag(null);
    this.mobilePwdLine = (android.view.View) bindings[10];
    this.passwordEt = (com.jalvono.library.widget.EditTxtWithDelete) bindings[5];
    this.passwordEt.setTag(null);
    this.pwdLayout = (android.support.constraint.ConstraintLayout) bindings[13];
    this.pwdLine = (android.view.View) bindings[14];
    this.surePasswordEt = (com.jalvono.library.widget.EditTxtWithDelete) bindings[7];
    this.surePasswordEt.setTag(null);
    this.surePwdLayout = (android.support.constraint.ConstraintLayout) bindings[15];
    this.surePwdLine = (android.view.View) bindings[16];
    this.titleBar = (com.jalvono.library.widget.TitleBar) bindings[1];
    this.titleBar.setTag(null);
    this.verifiCodeLine = (android.view.View) bindings[12];
    this.verifiCodeTxt = (com.jalvono.library.widget.CountDownButton) bindings[4];
    this.verifiCodeTxt.setTag(null);
    this.visiblePwdImg = (android.widget.ImageView) bindings[6];
    this.visiblePwdImg.setTag(null);
    this.visiblePwdSureImg = (android.widget.ImageView) bindings[8];
    this.visiblePwdSureImg.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting value of mDirtyFlags with 0x100 and schedules the first pass,
    // so every widget is filled before it is shown.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigned rather than OR-ed. 0x100 is part of every group mask tested in executeBindings,
      // so one pass refreshes all widgets. For example, 0x100 & 0x181 is nonzero, so the phone
      // text is set.
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means a rebind is still owed. executeBindings sets this back to 0 when it
      // takes the bits.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false for any id other than 1, so the caller can tell that this layout has no such
   * variable.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 1 is the id of the viewModel variable
    if (1 == variableId) {
      // The cast throws ClassCastException if the object passed is not a ForgotPwdViewModel. A
      // null passes through and clears the model.
      setViewModel((com.jalvono.account.viewmodel.ForgotPwdViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.jalvono.account.viewmodel.ForgotPwdViewModel viewModel) {
    // Puts the new model in slot 7 and drops the listener on the old one, so only the current
    // model can trigger onChangeViewModel.
    updateRegistration(7, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x80 is in every group mask. A new or cleared model therefore re-reads every field,
      // re-registers slots 0 to 6 and re-attaches all listeners.
      mDirtyFlags |= 0x80L;
    }
    // Tells anything observing this binding that its variable with id 1 changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Nullable
  public com.jalvono.account.viewmodel.ForgotPwdViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Sends each slot's change to its handler. Returning true makes the base class schedule a
   * rebind, and unknown slots return false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelMPhoneNum((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelMSurePwd((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelMCaptcha((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelIsSurePwdVisible((android.databinding.ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeViewModelIsPwdVisible((android.databinding.ObservableBoolean) object, fieldId);
      case 5 :
        return onChangeViewModelMPwd((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 6 :
        return onChangeViewModelIsForgotPwdBtnEnable((android.databinding.ObservableBoolean) object, fieldId);
      case 7 :
        return onChangeViewModel((com.jalvono.account.viewmodel.ForgotPwdViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMPhoneNum(android.databinding.ObservableField<java.lang.String> viewModelMPhoneNum, int fieldId) {
    // fieldId 0 is the whole-value notice that ObservableField.set raises. Any other id is ignored
    // and does not cause a rebind.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMSurePwd(android.databinding.ObservableField<java.lang.String> viewModelMSurePwd, int fieldId) {
    // Same pattern for mSurePwd, with bit 0x2.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMCaptcha(android.databinding.ObservableField<java.lang.String> viewModelMCaptcha, int fieldId) {
    // Same pattern for mCaptcha, with bit 0x4.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsSurePwdVisible(android.databinding.ObservableBoolean viewModelIsSurePwdVisible, int fieldId) {
    // Same pattern for isSurePwdVisible, with bit 0x8.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsPwdVisible(android.databinding.ObservableBoolean viewModelIsPwdVisible, int fieldId) {
    // Same pattern for isPwdVisible, with bit 0x10.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMPwd(android.databinding.ObservableField<java.lang.String> viewModelMPwd, int fieldId) {
    // Same pattern for mPwd, with bit 0x20.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsForgotPwdBtnEnable(android.databinding.ObservableBoolean viewModelIsForgotPwdBtnEnable, int fieldId) {
    // Same pattern for isForgotPwdBtnEnable, with bit 0x40.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.jalvono.account.viewmodel.ForgotPwdViewModel viewModel, int fieldId) {
    // Only a whole-model notice (fieldId 0) marks the model dirty. A notice for a single property
    // of the model returns false and triggers nothing here.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes the bits and clears them in one locked step. A change that arrives while this pass
    // runs sets fresh bits for the next pass and is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    android.view.View.OnClickListener viewModelOnForgotPwdClick = null;
    // viewModel.mCaptcha
    android.databinding.ObservableField<java.lang.String> viewModelMCaptcha = null;
    android.view.View.OnClickListener viewModelOnCaptchaClick = null;
    android.databinding.ObservableBoolean viewModelIsForgotPwdBtnEnable = null;
    // viewModel.isSurePwdVisible.get() ? 144 : 129
    int viewModelIsSurePwdVisibleInputType = 0;
    android.databinding.ObservableField<java.lang.String> viewModelMPhoneNum = null;
    java.lang.String viewModelMPhoneNumGet = null;
    android.view.View.OnClickListener viewModelOnVisiblePwdClick = null;
    // viewModel.isPwdVisible.get() ? 144 : 129
    int viewModelIsPwdVisibleInputType = 0;
    android.databinding.ObservableField<java.lang.String> viewModelMPwd = null;
    boolean viewModelIsForgotPwdBtnEnableGet = false;
    android.view.View.OnClickListener viewModelOnVisibleSurePwdClick = null;
    android.databinding.ObservableBoolean viewModelIsSurePwdVisible = null;
    boolean viewModelIsSurePwdVisibleGet = false;
    android.databinding.ObservableField<java.lang.String> viewModelMSurePwd = null;
    java.lang.String viewModelMSurePwdGet = null;
    java.lang.String viewModelMCaptchaGet = null;
    android.databinding.ObservableBoolean viewModelIsPwdVisible = null;
    boolean viewModelIsPwdVisibleGet = false;
    java.lang.String viewModelMPwdGet = null;
    android.graphics.drawable.Drawable viewModelIsPwdVisibleDrawable = null;
    android.graphics.drawable.Drawable viewModelIsSurePwdVisibleDrawable = null;
    // viewModel.mAfterTextChanged
    com.jalvono.library.widget.EditTxtWithDelete.AfterTextChanged mboundView3ViewModelMAfterTextChanged = null;
    // viewModel
    com.jalvono.account.viewmodel.ForgotPwdViewModel viewModel = mViewModel;

    // 0x1ff covers bits 0 through 8. If none is set, no value is read; the apply blocks below also
    // test bits from this range, so they are skipped too.
    if ((dirtyFlags & 0x1ffL) != 0) {


      // Each group mask is the group's own bit together with 0x80 (model changed) and 0x100
      // (invalidate all). For example, typing a phone number sets only 0x1: 0x1 & 0x181 is
      // nonzero, so only the phone text is read and applied, and the listener group (0x180) is
      // skipped.
      if ((dirtyFlags & 0x181L) != 0) {

        // With no model, every value stays null, false or 0. The widgets are then cleared, the
        // button is disabled, and input type 129 and ic_pwd_visible are applied.
        if (viewModel != null) {
          // read viewModel.mPhoneNum
          viewModelMPhoneNum = viewModel.mPhoneNum;
        }
        // Points slot 0 at whichever field is current, or at null, so a replaced ObservableField
        // no longer drives updates.
        updateRegistration(0, viewModelMPhoneNum);


        if (viewModelMPhoneNum != null) {
          // read viewModel.mPhoneNum.get()
          viewModelMPhoneNumGet = viewModelMPhoneNum.get();
        }
      }

      if ((dirtyFlags & 0x182L) != 0) {

        if (viewModel != null) {
          // read viewModel.mSurePwd
          viewModelMSurePwd = viewModel.mSurePwd;
        }
        updateRegistration(1, viewModelMSurePwd);


        if (viewModelMSurePwd != null) {
          // read viewModel.mSurePwd.get()
          viewModelMSurePwdGet = viewModelMSurePwd.get();
        }
      }

      // The click listeners and the text-change callback are read only when the model itself
      // changed or everything was invalidated. A change to a field never rebuilds them.
      if ((dirtyFlags & 0x180L) != 0) {

        if (viewModel != null) {
          // read viewModel.onForgotPwdClick()
          viewModelOnForgotPwdClick = viewModel.onForgotPwdClick();
          // read viewModel.onVisibleSurePwdClick()
          viewModelOnVisibleSurePwdClick = viewModel.onVisibleSurePwdClick();
          // viewModel.mAfterTextChanged
          mboundView3ViewModelMAfterTextChanged =
                viewModel.mAfterTextChanged;
          // viewModel.onCaptchaClick()
          viewModelOnCaptchaClick = viewModel.onCaptchaClick();
          // viewModel.onVisiblePwdClick()
          viewModelOnVisiblePwdClick = viewModel.onVisiblePwdClick();
        }
      }

      if ((dirtyFlags & 0x184L) != 0) {

        if (viewModel != null) {
          // read viewModel.mCaptcha
          viewModelMCaptcha = viewModel.mCaptcha;
        }
        updateRegistration(2, viewModelMCaptcha);


        if (viewModelMCaptcha != null) {
          // read viewModel.mCaptcha.get()
          viewModelMCaptchaGet = viewModelMCaptcha.get();
        }
      }

      // Derives two values from one boolean: 144 when the confirm password is visible and 129 when
      // it is hidden, plus the matching eye icon.
      if ((dirtyFlags & 0x188L) != 0) {

        if (viewModel != null) {
          // read viewModel.isSurePwdVisible
          viewModelIsSurePwdVisible = viewModel.isSurePwdVisible;
        }
        updateRegistration(3, viewModelIsSurePwdVisible);


        if (viewModelIsSurePwdVisible != null) {
          // read viewModel.isSurePwdVisible.get()
          viewModelIsSurePwdVisibleGet = viewModelIsSurePwdVisible.get();
        }
        if((dirtyFlags & 0x188L) != 0) {
          if(viewModelIsSurePwdVisibleGet) {
              dirtyFlags |= 0x1000L;
              dirtyFlags |= 0x4000L;
          }
          else {
              dirtyFlags |= 0x800L;
              dirtyFlags |= 0x2000L;
          }
        }


        // read viewModel.isSurePwdVisible.get() ? 144 : 129
        viewModelIsSurePwdVisibleInputType = ((viewModelIsSurePwdVisibleGet) ? (144) : (129));
        // read viewModel.isSurePwdVisible.get() ? @drawable/ic_pwd_invisible : @drawable/ic_pwd_visible
        viewModelIsSurePwdVisibleDrawable = ((viewModelIsSurePwdVisibleGet) ? (getDrawableFromResource(visiblePwdSureImg, R.drawable.ic_pwd_invisible)) : (getDrawableFromResource(visiblePwdSureImg, R.drawable.ic_pwd_visible)));
      }

      // Derives the same pair for the first password from isPwdVisible, using visiblePwdImg to
      // resolve the drawable.
      if ((dirtyFlags & 0x190L) != 0) {

        if (viewModel != null) {
          // read viewModel.isPwdVisible
          viewModelIsPwdVisible = viewModel.isPwdVisible;
        }
        updateRegistration(4, viewModelIsPwdVisible);


        if (viewModelIsPwdVisible != null) {
          // read viewModel.isPwdVisible.get()
          viewModelIsPwdVisibleGet = viewModelIsPwdVisible.get();
        }
        if((dirtyFlags & 0x190L) != 0) {
          if(viewModelIsPwdVisibleGet) {
              dirtyFlags |= 0x400L;
              dirtyFlags |= 0x10000L;
          }
          else {
              dirtyFlags |= 0x200L;
              dirtyFlags |= 0x8000L;
          }
        }


        // read viewModel.isPwdVisible.get() ? @drawable/ic_pwd_invisible : @drawable/ic_pwd_visible
        viewModelIsPwdVisibleDrawable = ((viewModelIsPwdVisibleGet) ? (getDrawableFromResource(visiblePwdImg, R.drawable.ic_pwd_invisible)) : (getDrawableFromResource(visiblePwdImg, R.drawable.ic_pwd_visible)));
        // read viewModel.isPwdVisible.get() ? 144 : 129
        viewModelIsPwdVisibleInputType = ((viewModelIsPwdVisibleGet) ? (144) : (129));
      }

      if ((dirtyFlags & 0x1a0L) != 0) {

        if (viewModel != null) {
          // read viewModel.mPwd
          viewModelMPwd = viewModel.mPwd;
        }
        updateRegistration(5, viewModelMPwd);


        if (viewModelMPwd != null) {
          // read viewModel.mPwd.get()
          viewModelMPwdGet = viewModelMPwd.get();
        }
      }

      // Only the enabled flag is read here. Its value is applied below in the 0x1c0 block.
      if ((dirtyFlags & 0x1c0L) != 0) {

        if (viewModel != null) {
          // read viewModel.isForgotPwdBtnEnable
          viewModelIsForgotPwdBtnEnable = viewModel.isForgotPwdBtnEnable;
        }
        updateRegistration(6, viewModelIsForgotPwdBtnEnable);


        if (viewModelIsForgotPwdBtnEnable != null) {
          // read viewModel.isForgotPwdBtnEnable.get()
          viewModelIsForgotPwdBtnEnableGet = viewModelIsForgotPwdBtnEnable.get();
        }
      }
    }
    // Each apply block uses the same mask as its read block, so a widget is touched only when its
    // values were just read.
    if ((dirtyFlags & 0x1c0L) != 0) {

      this.btnForgot.setEnabled(viewModelIsForgotPwdBtnEnableGet);
    }
    if ((dirtyFlags & 0x180L) != 0) {

      this.btnForgot.setOnClickListener(viewModelOnForgotPwdClick);
      // All four text fields share one mAfterTextChanged callback from the model, and each also
      // gets its own listener that writes back to the model. The before-change and on-change hooks
      // are passed as null.
      com.jalvono.library.widget.EditTxtWithDelete.setTextWatcher(this.imgeVerifiCodeEt, (com.jalvono.library.widget.EditTxtWithDelete.BeforeTextChanged)null, (com.jalvono.library.widget.EditTxtWithDelete.OnTextChanged)null, mboundView3ViewModelMAfterTextChanged, imgeVerifiCodeEtandroidTextAttrChanged);
      com.jalvono.library.widget.EditTxtWithDelete.setTextWatcher(this.mobileEt, (com.jalvono.library.widget.EditTxtWithDelete.BeforeTextChanged)null, (com.jalvono.library.widget.EditTxtWithDelete.OnTextChanged)null, mboundView3ViewModelMAfterTextChanged, mobileEtandroidTextAttrChanged);
      com.jalvono.library.widget.EditTxtWithDelete.setTextWatcher(this.passwordEt, (com.jalvono.library.widget.EditTxtWithDelete.BeforeTextChanged)null, (com.jalvono.library.widget.EditTxtWithDelete.OnTextChanged)null, mboundView3ViewModelMAfterTextChanged, passwordEtandroidTextAttrChanged);
      com.jalvono.library.widget.EditTxtWithDelete.setTextWatcher(this.surePasswordEt, (com.jalvono.library.widget.EditTxtWithDelete.BeforeTextChanged)null, (com.jalvono.library.widget.EditTxtWithDelete.OnTextChanged)null, mboundView3ViewModelMAfterTextChanged, surePasswordEtandroidTextAttrChanged);
      // Hands the whole model to TitleBar.setViewModel, which runs only when the model changes or
      // everything is invalidated.
      com.jalvono.library.widget.TitleBar.setViewModel(this.titleBar, viewModel);
      this.verifiCodeTxt.setOnClickListener(viewModelOnCaptchaClick);
      this.visiblePwdImg.setOnClickListener(viewModelOnVisiblePwdClick);
      this.visiblePwdSureImg.setOnClickListener(viewModelOnVisibleSurePwdClick);
    }
    if ((dirtyFlags & 0x184L) != 0) {

      // Setting the text here also fires imgeVerifiCodeEt's write-back listener with the same
      // value. The mobile, password and confirm fields below behave the same way.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.imgeVerifiCodeEt, viewModelMCaptchaGet);
    }
    if ((dirtyFlags & 0x181L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileEt, viewModelMPhoneNumGet);
    }
    if ((dirtyFlags & 0x190L) != 0) {

      // Input types are applied only when the build SDK level reported by getBuildSdkInt() is at
      // least 3. The confirm-password block below has the same guard.
      if(getBuildSdkInt() >= 3) {
        this.passwordEt.setInputType(viewModelIsPwdVisibleInputType);
      }
      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.visiblePwdImg, viewModelIsPwdVisibleDrawable);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEt, viewModelMPwdGet);
    }
    if ((dirtyFlags & 0x188L) != 0) {

      if(getBuildSdkInt() >= 3) {
        this.surePasswordEt.setInputType(viewModelIsSurePwdVisibleInputType);
      }
      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.visiblePwdSureImg, viewModelIsSurePwdVisibleDrawable);
    }
    if ((dirtyFlags & 0x182L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.surePasswordEt, viewModelMSurePwdGet);
    }
  }
  /**
   * Uses the library's default DataBindingComponent.
   */
  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Goes through DataBindingUtil.inflate so the layout is matched to its binding class. The cast
    // assumes activity_forgot_pwd maps to this class.
    return (ActivityForgotPwdBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.jalvono.community.R.layout.activity_forgot_pwd, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityForgotPwdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent, then goes through bind, which validates the root tag.
    return bind(inflater.inflate(com.jalvono.community.R.layout.activity_forgot_pwd, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityForgotPwdBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityForgotPwdBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Rejects any root whose tag is not this layout's tag, such as a view from a different layout,
    // by throwing a RuntimeException that includes the tag.
    if (!"layout/activity_forgot_pwd_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityForgotPwdBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.mPhoneNum
      flag 1 (0x2L): viewModel.mSurePwd
      flag 2 (0x4L): viewModel.mCaptcha
      flag 3 (0x8L): viewModel.isSurePwdVisible
      flag 4 (0x10L): viewModel.isPwdVisible
      flag 5 (0x20L): viewModel.mPwd
      flag 6 (0x40L): viewModel.isForgotPwdBtnEnable
      flag 7 (0x80L): viewModel
      flag 8 (0x100L): null
  flag mapping end*/
}
