/*
 * A waiting dialog that plays a frame animation taken from the background of its image view and
 * shows an optional message below it. The message is kept in a field and copied to the text view
 * only in show, so setMessage takes effect on the next show. The animation starts in show and
 * stops in dismiss.
 */
package com.mobile.community.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;

/**
 * 加载等待对话框
 */
public class LoadingDialog extends Dialog {
	private ImageView mLoadingImg;
	private TextView mMsgTxt;
	private String message;

	public LoadingDialog(Context context, String message) {
		super(context, R.style.loading_dialog_style);
		this.message = message;
	}

	public LoadingDialog(Context context) {
		this(context, "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading_new);

		mLoadingImg = (ImageView) findViewById(R.id.iv_dialog_loading);
		mMsgTxt = (TextView) findViewById(R.id.dialog_loading_text);
		if (message == null || message.equals("")) {
			mMsgTxt.setVisibility(View.GONE);
		} else {
			mMsgTxt.setText(message);
		}
	}

	/**
	 * 设置消息
	 * 
	 * @param sipsStringResID
	 *            int
	 */
	public void setMessage(int sipsStringResID) {
		setMessage(getContext().getResources().getString(sipsStringResID));
	}

	/**
	 * 设置消息
	 * 
	 * @param sipsMessage
	 *            String
	 */
	public void setMessage(String sipsMessage) {
		message = sipsMessage;
	}

	@Override
	public void show() {
		super.show();

		// A null or empty message hides the text view. A non-empty one also makes the view visible
		// again after an earlier show that had an empty message.
		if (TextUtils.isEmpty(message)) {
			mMsgTxt.setVisibility(View.GONE);
		} else {
			mMsgTxt.setText(message);
			mMsgTxt.setVisibility(View.VISIBLE);
		}
		AnimationDrawable loadingAnim = (AnimationDrawable) mLoadingImg.getBackground();
		loadingAnim.start();
	}

	@Override
	public void dismiss() {
		// mLoadingImg is set only in onCreate, which runs on the first show, so dismissing a
		// dialog that was never shown skips stopping the animation.
		if (mLoadingImg != null) {
			AnimationDrawable loadingAnim = (AnimationDrawable) mLoadingImg.getBackground();
			loadingAnim.stop();
		}
		super.dismiss();
	}
}
