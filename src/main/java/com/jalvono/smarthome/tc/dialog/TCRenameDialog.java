/*
 * Dialog for entering a new name, pre-filled with the given name. OK trims the text, rejects an
 * empty result and rejects anything over 16 bytes, showing a toast in either case. A valid name
 * closes the dialog and is passed to OnOkClickListener. Cancel closes it without a callback.
 */
package com.jalvono.smarthome.tc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.jalvono.smarthome.R;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;

public class TCRenameDialog extends Dialog implements
		android.view.View.OnClickListener {

	private EditText mNameEt;
	public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
		mOnOkClickListener = onOkClickListener;
	}

	private Context mContext;
	private OnOkClickListener mOnOkClickListener;
	private String mName;

	public TCRenameDialog(Context context,String name) {
		super(context, R.style.dialog);
		mContext = context;
		mName = name;
		init(context);
	}

	/**
	 * This constructor and the next leave mContext and mName unset, so the field starts from
	 * StringUtils.toStringNull(null) and toasts receive a null context.
	 */
	public TCRenameDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public TCRenameDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	private void init(Context context) {
		initView(context);
		findViews();
	}

	private void initView(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		// The dialog wraps its content in height (-2) and is 85% of the display width.
		layoutParams.height = -2;
		layoutParams.width = (int) (display.getWidth() * 0.85);
		layoutParams.alpha = 1.0f;
		layoutParams.dimAmount = 0.6f;
		// Cancel is disabled, so only the two buttons close the dialog.
		setCancelable(false);
		View view = View.inflate(context, R.layout.dialog_tc_rename, null);
		setContentView(view, layoutParams);
	}

	private void findViews() {
		mNameEt = (EditText) findViewById(R.id.name_et);
		mNameEt.setText(StringUtils.toStringNull(mName));
		findViewById(R.id.dialog_tv_ok).setOnClickListener(this);
		findViewById(R.id.dialog_tv_cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dialog_tv_ok) {
			// Trimming first means a name made only of spaces counts as empty.
			String string = mNameEt.getText().toString().trim();
			if (TextUtils.isEmpty(string)) {
				ToastUtils.showShortToast(mContext, R.string.tc_rename_hine);
				return;
			}
			// The limit counts bytes in the default charset, which is UTF-8 on Android. Sixteen
			// ASCII letters take 16 bytes and pass. Five CJK characters take 15 bytes and pass,
			// while six take 18 and are rejected.
			if (string.getBytes().length > 16) {
				ToastUtils.showShortToast(mContext, "长度为5个汉字或16个英文字母,请修改");
				return;
			}
			// Dismissal comes before the callback, and only a name that passed both checks is
			// delivered.
			dismiss();
			if (mOnOkClickListener != null) {
				mOnOkClickListener.onOkClick(string);
			}
		} else if (id == R.id.dialog_tv_cancle) {
			dismiss();
		}
	}

	public interface OnOkClickListener {
		void onOkClick(String name);
	}
}
