/*
 * Shows a bottom popup where the user types a payment password on a bound virtual keyboard and
 * then sees the server's verdict. When the PasswordEnterView reports a finished entry, the digits
 * go to a listener set from outside. The owner then sends the server result back through
 * onResponseSuccess, onResponseCodeFailure or onResponseFailure. Each of these clears the typed
 * digits, and the error label is shown or hidden to match. The error label's visibility is the
 * shared state: showPasswordError, hidePasswordError, dismiss and onPasswordChanged all change it.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.ResetPayPasswordActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.BalanceAliasStringUtil;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.widgets.password.PasswordEnterView;
import com.mobile.community.widgets.password.VirtualKeyboardView;

/**
 * 支付密码输入框
 */
public class PaymentPwdEnterPopupWindow extends CommonPopupWindow implements PasswordEnterView.OnPasswordInputFinishListener,
		PasswordEnterView.OnPasswordChangeListener {

	// 需要支付密码
	public static final int PASSWORD_NEED = 12010301;
	// 密码未设置
	public static final int PASSWORD_UNSET = 12010302;
	// 密码错误
	public static final int PASSWORD_ERROR = 12010007;

	/**
	 * Receives each completed password. While null, a finished entry is silently dropped.
	 */
	private PasswordEnterView.OnPasswordInputFinishListener mOnPasswordInputFinishListener;

	private VirtualKeyboardView mKeyboardView;
	private PasswordEnterView mPasswordView;
	private View mCloseView;
	private TextView mPwdErrorTv;
	private TextView mForgetPwdTv;
	private TextView mLimitedMoneyTv;
	private TextView mTotalMoneyTv;

	private BaseNewFragment mFragment;

	public PaymentPwdEnterPopupWindow(Context context, BaseNewFragment fragment) {
		super(context, fragment);
		this.init();
	}

	/**
	 * The content view must be set first, because findViews looks its children up in it; listeners
	 * are attached last, once every field is non-null.
	 */
	private void init() {
		this.setContentView(R.layout.popup_payment_pwd_enter);
		this.setBottomLayoutId(R.id.popup_payment_pwd_enter_keyboard);
		findViews();
		initViews();
		setListener();
	}

	/**
	 * 查找view
	 */
	private void findViews() {
		mKeyboardView = (VirtualKeyboardView) this.findViewById(R.id.popup_payment_pwd_enter_keyboard);
		mPasswordView = (PasswordEnterView) this.findViewById(R.id.popup_payment_pwd_enter_enter_view);
		mPwdErrorTv = (TextView) this.findViewById(R.id.popup_payment_pwd_enter_tv_pwd_error);
		mForgetPwdTv = (TextView) this.findViewById(R.id.popup_payment_pwd_enter_tv_forget_password);
		mCloseView = this.findViewById(R.id.popup_payment_pwd_enter_iv_close);
		mLimitedMoneyTv = (TextView) this.findViewById(R.id.popup_payment_pwd_enter_tv_limit);
		mTotalMoneyTv = (TextView) this.findViewById(R.id.popup_payment_pwd_enter_tv_money);
	}

	private void initViews() {
		this.setClickBgDismiss(false);

		// Binding the keyboard makes its key presses feed the password view, since no system
		// keyboard is used here.
		mPasswordView.bindVirtualKeyboardView(mKeyboardView);
	}

	private void setListener() {
		mPasswordView.setOnPasswordFinishInputListener(this);
		mPasswordView.setOnPasswordChangeListener(this);
		// Both clicks come back to this class's onClick, which branches on the view id.
		mCloseView.setOnClickListener(this);
		mForgetPwdTv.setOnClickListener(this);
	}

	@Override
	public void onInputFinish(String passwordStr) {
		if (mOnPasswordInputFinishListener != null) {
			mOnPasswordInputFinishListener.onInputFinish(passwordStr);
		}
	}

	public void showPasswordError() {
		mPwdErrorTv.setVisibility(View.VISIBLE);
	}

	public void hidePasswordError() {
		mPwdErrorTv.setVisibility(View.GONE);
	}

	@Override
	public void onDismiss() {
		super.onDismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Hiding the error on every dismiss means the next time the popup opens it starts with no
		// stale message.
		this.hidePasswordError();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.popup_payment_pwd_enter_iv_close) {
			this.dismiss();
		} else if (id == R.id.popup_payment_pwd_enter_tv_forget_password) {
			// The popup is closed before the reset screen starts, so it is not left open behind
			// the new activity.
			this.dismiss();
			Intent intent = new Intent(mContext, ResetPayPasswordActivity.class);
			mContext.startActivity(intent);
		}
	}

	public void setOnPasswordInputFinishListener(PasswordEnterView.OnPasswordInputFinishListener l) {
		mOnPasswordInputFinishListener = l;
	}

	/**
	 * 设置总金额
	 * 
	 * @param money
	 */
	public void setTotalMoney(String money) {
		mTotalMoneyTv.setText(money);
	}

	/**
	 * 设置单次免密支付限制
	 * 
	 * @param money
	 */
	public void setMoneyLimited(double money) {

		// A negative limit is shown as zero, e.g. -5 becomes 0 before formatting.
		money = money < 0 ? 0 : money;

		String content = "单笔使用余额支付金额"
				+ MoneyFormatUtil.format2BitIfNeed(money) + "以上，需要输入支付密码";
		// Every occurrence of 余额 in the sentence is swapped for the alias text supplied by
		// BalanceAliasStringUtil.
		if (!TextUtils.isEmpty(content) && content.contains("余额")) {
			// 替换文本中的余额占位符
			content = content.toString().replace("余额", BalanceAliasStringUtil.getBalanceAliasString());
		}
		mLimitedMoneyTv.setText(content);
	}

	public void onResponseSuccess(Object resp, boolean fromCache,
			Object requestTag, Object reserve) {
		// On success the error and the typed digits are cleared before closing, so a later show
		// starts empty.
		this.hidePasswordError();
		mPasswordView.clearText();
		this.dismiss();
	}

	public void onResponseCodeFailure(int errorCode, String message,
			String requestTag, Object data, Object reserve) {
		// A wrong password replaces the server text with a fixed retry prompt, and an empty
		// message falls back to a generic one. The digits are cleared in every case. PASSWORD_NEED
		// shows no error, and the label is only updated while the popup is showing.
		if (errorCode == PASSWORD_ERROR) {
			message = "密码输入错误，请重新输入。";
		}
		if (TextUtils.isEmpty(message)) {
			message = "服务器不舒服，请稍候再试";
		}
		mPasswordView.clearText();
		if (errorCode != PASSWORD_NEED) {
			if (this.isShowing()) {
				this.showPasswordError();
				mPwdErrorTv.setText(message);
			}
		}
	}

	public void onResponseFailure(VolleyError error, Object requestTag,
			Object reserve) {
		// A network failure only clears the digits and shows no message.
		mPasswordView.clearText();
	}

	public void showLoading() {
	}

	public void dismissLoading() {

	}

	@Override
	public void onPasswordChanged(String pwd) {
		// Any keystroke hides the previous error, so the message disappears as soon as the user
		// retypes.
		this.hidePasswordError();
	}

}
