/*
 * Builds Android dialogs through static factory methods. createDialog inflates a layout into a
 * Dialog that uses the dialog style, and several builders then look up views on the returned
 * dialog to set text and click handlers. Many two-button builders only forward to MyCustomerDialog
 * with a fixed title, button text and listener order. The loading builder uses its own style and
 * ties a frame animation to the show and cancel events. Callers show the returned dialog
 * themselves, except showOutDateDialog, which shows its own.
 */
package com.mobile.community.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.library.BaseApplication;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.widgets.ColorSpanTextView;
import com.mobile.community.widgets.dialog.ClickLoadingDialog;

/**
 * Holds no state; each call builds and returns a new dialog object.
 */
public class ResultDialog {
	/**
	 * The layout is inflated with no parent, so the root view's own layout attributes are not
	 * applied; the params passed to setContentView decide its size instead.
	 */
	public static Dialog createDialog(Context context, int layoutId) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		// The width is 85 percent of the default display width, truncated to int; for example, a
		// 1080 px wide display gives (int) 918.0 = 918 px.
		layoutParams.width = (int) (display.getWidth() * 0.85);
		layoutParams.alpha = 1.0f;
		layoutParams.dimAmount = 0.60f;
		View v = View.inflate(context, layoutId, null);
		dialog.setContentView(v, layoutParams);
		return dialog;
	}

	/**
	 * Same as createDialog except that the width wraps the content instead of following the
	 * display width.
	 */
	public static Dialog createLandscapeDialog(Context context, int layoutId) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.alpha = 1.0f;
		layoutParams.dimAmount = 0.60f;
		View v = View.inflate(context, layoutId, null);
		dialog.setContentView(v, layoutParams);
		return dialog;
	}

	public static Dialog createGreenRightTitleMsgDialog(Context context,
			String title, String msg, String textRight, String textLeft,
			OnClickListener positiveOnClickListener,
			OnClickListener negativeOnClickListener) {
		// The right-hand text goes before the left-hand text, and the negative listener before the
		// positive one. Both trailing flags are false, as in createMsgDialog.
		return MyCustomerDialog.createNormalTitleMsgDialogDoubleButton(context,
				title, msg, textRight, textLeft, negativeOnClickListener,
				positiveOnClickListener, false, false);
	}

	public static Dialog createPointTitleMsgDialog(Context context,
			final String title, String msg1, String msg2) {

		// Keep the view IDs below in sync with point_declare_dialog; a missing ID makes
		// findViewById return null, and the later setText call fails.
		final Dialog dialog = createDialog(context,
				R.layout.point_declare_dialog);
		final TextView tvTitle = (TextView) dialog
				.findViewById(R.id.point_dialog_title_text);
		final ColorSpanTextView tvMsg1 = (ColorSpanTextView) dialog
				.findViewById(R.id.point_dialog_title_msg_text1);
		final ColorSpanTextView tvMsg2 = (ColorSpanTextView) dialog
				.findViewById(R.id.point_dialog_title_msg_text2);
		tvTitle.setText(title);

		// The second message view is only ever made visible here, so its hidden default must come
		// from the layout.
		if (!StringUtils.isEmpty(msg2)) {
			tvMsg2.setVisibility(View.VISIBLE);
		}

		// Each message is passed with a fixed keyword string and the black colour resource. msg2
		// is still passed when it is empty and its view stays hidden.
		tvMsg1.settextValueKeywordColor(msg1, "使用条件",
				R.color.black);
		tvMsg2.settextValueKeywordColor(msg2, "使用数量",
				R.color.black);
		
		final TextView tvOK = (TextView) dialog
				.findViewById(R.id.point_dialog_tv_ok);
		// The OK button only dismisses; this dialog reports no click back to the caller.
		tvOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;

	}

	/**
	 * Here the negative listener comes before the positive one in the parameter list, which is the
	 * reverse of createMsgDialog and its siblings.
	 */
	public static Dialog createEzEncryptDialog(Context context, String ok,
			String cancel, final OnClickListener negativeOnClickListener,
			final OnClickListener positiveOnClickListener) {
		final Dialog dialog = createDialog(context, R.layout.ez_encrypt_dialog);
		final EditText mEtEncryptValidate = (EditText) dialog
				.findViewById(R.id.et_encrypt_validate);
		TextView mTvOk = (TextView) dialog.findViewById(R.id.tv_ok);
		mTvOk.setText(ok);
		mTvOk.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String validate_code = mEtEncryptValidate.getText().toString();
				if (positiveOnClickListener != null) {
					// The entered code reaches the positive listener through the clicked view's
					// tag, so the listener reads it with v.getTag(). No tag is set when the
					// listener is null.
					v.setTag(validate_code);
					positiveOnClickListener.onClick(v);
				}
				// With a blank field the listener still runs, with "" as the tag, but the dialog
				// stays open so the user can type again. Any non-empty input closes it after the
				// listener returns.
				if (!TextUtils.isEmpty(validate_code)) {
					dialog.dismiss();
				}
			}
		});

		TextView mTvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		mTvCancel.setText(cancel);
		mTvCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (negativeOnClickListener != null) {
					negativeOnClickListener.onClick(v);
				}
				// Cancel always dismisses, after the optional negative listener has run.
				dialog.dismiss();
			}
		});
		return dialog;
	}

	public static Dialog createMsgDialog(Context context, String msg,
			String positive, String cancel,
			OnClickListener positiveOnClickListener,
			OnClickListener negativeOnClickListener) {
		// An empty title is passed. The flags match createGreenRightTitleMsgDialog.
		return MyCustomerDialog.createNormalTitleMsgDialogDoubleButton(context,
				"", msg, positive, cancel, negativeOnClickListener,
				positiveOnClickListener, false, false);
	}

	public static Dialog createLandscapeMsgDialog(Context context, String msg,
			String positive, String cancel,
			OnClickListener positiveOnClickListener,
			OnClickListener negativeOnClickListener) {
		return MyCustomerDialog.createNormalLandscapeTitleMsgDialogDoubleButton(
				context, "", msg, positive, cancel, negativeOnClickListener,
				positiveOnClickListener, false, false);
	}

	public static Dialog createGreenMsgDialog(Context context, String msg,
			String positive, String cancel,
			OnClickListener positiveOnClickListener,
			OnClickListener negativeOnClickListener) {
		// The cancel and positive texts trade argument slots compared with createMsgDialog, while
		// the listener slots stay the same.
		return MyCustomerDialog.createNormalTitleMsgDialogDoubleButton(context,
				"", msg, cancel, positive, negativeOnClickListener,
				positiveOnClickListener, false, false);
	}

	public static Dialog createTitleMsgDialogSingleButton(Context context,
			String title, CharSequence message, String consent,
			OnClickListener listener) {
		return MyCustomerDialog.createNormalTitleMsgDialogSingleButton(context,
				title, message, consent, listener);
	}

	public static Dialog createTitleMsgDialogSingleButton(Context context,
			String title, CharSequence message, int gravity, String consent,
			OnClickListener listener) {
		return MyCustomerDialog.createNormalTitleMsgDialogSingleButton(context,
				title, message, consent, listener);
	}

	public static Dialog createTitleMsgDialogSingleButton(Context context,
			CharSequence message, String consent, OnClickListener listener) {
		// A fixed default title string is supplied for callers that give only a message.
		return MyCustomerDialog.createNormalTitleMsgDialogSingleButton(context,
				"温馨提示", message, consent, listener);
	}

	/**
	 * Built locally, not through MyCustomerDialog. The given listener replaces any click handling
	 * on OK, so the dialog closes only if that listener dismisses it. With a null listener, OK
	 * gets no handler here.
	 */
	public static Dialog createTitleDialogSingleButton(Context context,
			CharSequence message, String consent, OnClickListener listener) {
		final Dialog dialog = createDialog(context,
				R.layout.dialog_title_single_button);
		TextView mTvMessage = (TextView) dialog
				.findViewById(R.id.dialog_title_msg_text);
		mTvMessage.setText(message);
		TextView mTvOK = (TextView) dialog.findViewById(R.id.tv_ok);
		mTvOK.setText(consent);
		if (listener != null) {
			mTvOK.setOnClickListener(listener);
		}
		return dialog;
	}

	/**
	 * create a dialog with a title& message & two buttons(consent&decline).
	 *
	 * @param context
	 *            Activity/FragmentActivity
	 * @param title
	 *            a title will be shown at top of dialog
	 * @param message
	 *            a message will be shown main area of dialog
	 * @param consent
	 *            a button with text of agree or consent
	 * @param decline
	 *            a button with text of disagree or decline
	 * @param cancelable
	 *            support back key or not
	 * @param consentOnClickListener
	 *            a View.OnClickListener.
	 * @return the dialog.
	 */
	public static Dialog createTitleMsgDialog(Context context, String title,
			String message, String consent, String decline,
			Boolean cancelable, OnClickListener consentOnClickListener) {

		// The consent listener goes in the first listener slot, which other builders fill with the
		// negative listener, and the second slot gets null. cancelable is passed through, and the
		// last flag is false, unlike createGreenButtonDialog.
		return MyCustomerDialog.createNormalTitleMsgDialogDoubleButton(context,
				title, message, consent, decline, consentOnClickListener, null,
				cancelable, false);

	}

	public static Dialog createTitleMsgDialog(Context context, String title,
			String message, String positive, String cancel,
			OnClickListener positiveOnClickListener,
			OnClickListener negativeOnClickListener) {

		// The same call as createMsgDialog, but with a caller-supplied title.
		return MyCustomerDialog.createNormalTitleMsgDialogDoubleButton(context,
				title, message, positive, cancel, negativeOnClickListener,
				positiveOnClickListener, false, false);

	}

	/**
	 * The image's background must be an AnimationDrawable, or the casts in the show and cancel
	 * callbacks throw ClassCastException.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading_new, null);

		TextView textView = (TextView) view
				.findViewById(R.id.dialog_loading_text);
		final ImageView icon = (ImageView) view
				.findViewById(R.id.iv_dialog_loading);
		textView.setText(msg);

		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		// The animation starts only once the dialog is on screen.
		dialog.setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				((AnimationDrawable) icon.getBackground()).start();
			}
		});
		// The animation stops in the cancel callback. Because back-key and outside-touch
		// cancelling are turned off below, this runs only when code calls cancel().
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				((AnimationDrawable) icon.getBackground()).stop();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// The content fills the window, so the size and position come from the loading_dialog
		// style and the inflated layout.
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}

	public static Dialog createPeripheryPreferentialVolumeDialog(
			Context context, String describe, String name, OnClickListener phone, OnClickListener close) {

		// Neither button dismisses the dialog, so the close listener the caller passes must do it.
		final Dialog dialog = createDialog(context,
				R.layout.periphery_referential_volume_dialog);
		TextView tvDescribe = (TextView) dialog
				.findViewById(R.id.pr_dialog_describe);
		TextView tvName = (TextView) dialog.findViewById(R.id.pr_dialog_name);

		tvDescribe.setText(describe);
		tvName.setText(name);

		Button btPhone = (Button) dialog.findViewById(R.id.pr_dialog_phone);
		btPhone.setOnClickListener(phone);
		// The wrapper tolerates a null listener by doing nothing on click, and otherwise forwards
		// the click view unchanged.
		btPhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (phone != null) {
					phone.onClick(v);
				}
			}
		});

		TextView tvClose = (TextView) dialog.findViewById(R.id.pr_dialog_close);
		tvClose.setOnClickListener(close);
		// Same null-tolerant forwarding for the close text.
		tvClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (close != null) {
					close.onClick(v);
				}
			}
		});
		return dialog;

	}

	/**
	 * create a loading dialog with title & summary & three buttons(confirm &
	 * cancel & neutral).
	 *
	 * @param context
	 *            Activity/FragmentActivity
	 * @param title
	 *            dialog title text
	 * @param summary
	 *            dialog summary text
	 * @param confirmText
	 *            confirm button's text.
	 * @param cancelText
	 *            cancel button's text.
	 * @param neutralText
	 *            neutral button's text.
	 * @return the loading dialog. will not be null.
	 */
	public static ClickLoadingDialog createClickLoadingDialog(Context context,
			String title, String summary, String confirmText,
			String cancelText, String neutralText,
			OnClickListener cancelClickListener, OnClickListener preClickListener, OnClickListener nextClickListener) {
		// Each listener is set only when it is non-null. The pre listener maps to the positive
		// button, cancel to the negative and next to the neutral.
		ClickLoadingDialog loadingDialog = new ClickLoadingDialog(context);
		loadingDialog.setTitle(title);
		loadingDialog.setContent(summary);
		loadingDialog.setPositiveButtonText(confirmText);
		loadingDialog.setNegativeButtonText(cancelText);
		loadingDialog.setNeutalButtonText(neutralText);
		if (preClickListener != null) {
			loadingDialog.setPositiveButtonClickListener(preClickListener);
		}
		if (cancelClickListener != null) {
			loadingDialog.setNegativeButtonClickListener(cancelClickListener);
		}
		if (nextClickListener != null) {
			loadingDialog.setNeutralButtonClickListener(nextClickListener);
		}
		// The neutral text and listener are set above, before the neutral button and the progress
		// bar are hidden.
		loadingDialog.hideNeutralButton();
		loadingDialog.hideProgressBar();
		// This callback dismisses on negative and neutral clicks. Its positive handler is empty,
		// so the positive click does not dismiss through this callback.
		loadingDialog
				.setOnClickLoadingDialogClickListener(new ClickLoadingDialog.OnClickLoadingDialogClickListener() {

					@Override
					public void onPositiveClick(ClickLoadingDialog dialog,
							View v) {
					}

					@Override
					public void onNegativeClick(ClickLoadingDialog dialog,
							View v) {
						dialog.dismiss();
					}

					@Override
					public void onNeutralClick(ClickLoadingDialog dialog,
							View v) {
						dialog.dismiss();
					}

				});

		return loadingDialog;
	}

	/**
	 * create a dialog with a message & two buttons(consent&decline).
	 *
	 * @param context
	 *            Activity/FragmentActivity
	 * @param message
	 *            a message will be shown main area of dialog
	 * @param consent
	 *            a button with text of agree or consent
	 * @param decline
	 *            a button with text of disagree or decline
	 * @param cancelable
	 *            support back key or not
	 * @param consentOnClickListener
	 *            a View.OnClickListener.
	 * @return the dialog.
	 */
	public static Dialog createGreenButtonDialog(Context context,
			String message, String consent, String decline, Boolean cancelable,
			OnClickListener consentOnClickListener) {

		// An empty title is passed, with null for the second listener. The last flag is true here,
		// where createTitleMsgDialog passes false.
		return MyCustomerDialog.createNormalTitleMsgDialogDoubleButton(context,
				"", message, consent, decline, consentOnClickListener, null,
				cancelable, true);

	}

	public static Dialog createSingleGreenButtonDialog(Context context,
			String message) {
		// The span covers the whole message, from 0 to length, with an empty href, so a tap on it
		// opens nothing. A null message throws at message.length().
		return createSingleGreenButtonDialog(context, message, "", 0,
				message.length(), R.color.gray_drak);
	}

	public static Dialog createSingleGreenButtonDialog(Context context,
			String message, String href, int start, int end) {
		// Uses the tv_submit colour for the link range.
		return createSingleGreenButtonDialog(context, message, href, start,
				end, R.color.tv_submit);
	}

	/**
	 * Requires 0 <= start <= end <= message.length(), or setSpan throws IndexOutOfBoundsException.
	 * For example, with "See terms", start 4 and end 9, only "terms" is coloured and clickable.
	 */
	public static Dialog createSingleGreenButtonDialog(Context context,
			String message, final String href, int start, int end,
			final int color) {
		final Context mContext = context;
		final Dialog dialog = createDialog(mContext,
				R.layout.dialog_common_single_green_button);
		TextView mMessage = (TextView) dialog
				.findViewById(R.id.dialog_common_textview_content);
		TextView mConfirm = (TextView) dialog
				.findViewById(R.id.dialog_common_textview_ok);
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(ContextCompat.getColor(mContext, color));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View v) {
				// A page opens only for a non-empty href; an empty href makes the span a plain
				// coloured range.
				if (!StringUtils.isEmpty(href)) {
					WebViewActivity.start(mContext, href, "");
				}
			}
		};

		SpannableString spannableString = new SpannableString(message);
		spannableString.setSpan(clickableSpan, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mMessage.setText(spannableString);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		mMessage.setMovementMethod(LinkMovementMethod.getInstance());
		mConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		mMessage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		return dialog;
	}

	/**
	 * Unlike the other builders, this one shows the dialog itself and returns nothing. Back-key
	 * and outside-touch dismissal are both disabled, so the confirm button is the only way this
	 * code closes it.
	 */
	public static void showOutDateDialog(Context context,
			OnClickListener confirmClickListener) {
		final Context mContext = context;
		final Dialog dialog = createDialog(mContext, R.layout.dialog_out_date);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		TextView mConfirm = (TextView) dialog
				.findViewById(R.id.dialog_common_textview_ok);
		TextView mTvB = (TextView) dialog.findViewById(R.id.tv_b);
		// The tv_b view opens a web page and leaves the dialog open.
		mTvB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The path is appended straight onto CommunityApplication.H5_URL with no separator
				// added, so the base value decides the final form of the URL.
				String url = CommunityApplication.H5_URL
						+ "h5/active-a/54.html";
				WebViewActivity.start(mContext, url, "");
			}
		});
		mConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm listener is optional; the dialog dismisses either way, after the
				// listener has run.
				if(confirmClickListener!=null){
					confirmClickListener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public static Dialog createProtocolPrivacyDialog(Context context,
			View.OnClickListener onOkClicklistener) {
		final Context mContext = context;
		final Dialog dialog = createDialog(mContext,
				R.layout.dialog_use_protocol_privacy_policy);
		// Back-key and outside-touch dismissal are disabled, so the user must tap agree or exit.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView mContentText = (TextView) dialog.findViewById(R.id.content_txt);
		mContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		TextView mAgree = (TextView) dialog.findViewById(R.id.agree_btn);
		TextView mExit = (TextView) dialog.findViewById(R.id.exit_text);
		// Both spans share the same styling, blue and not underlined, and differ only in which
		// string resource URL they open.
		ClickableSpan userClickSpan = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(ContextCompat.getColor(mContext, R.color.main_blue));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				WebViewActivity.start(mContext, mContext.getString(R.string.app_user_protocal_url), "");
			}
		};
		ClickableSpan privacyPolicyClickSpan = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(ContextCompat.getColor(mContext, R.color.main_blue));
				ds.setUnderlineText(false);
			}
			@Override
			public void onClick(View widget) {
				WebViewActivity.start(mContext, mContext.getString(R.string.app_privacy_policy_url), "");
			}
		};
		String text = mContext.getString(R.string.use_protocol_privacy_policy_content);
		SpannableString spannableString = new SpannableString(text);

		// The two bracketed names are found by position. The first 《…》 pair links the user
		// protocol, and the next pair links the privacy policy. For example, with "A《X》B《Y》", the
		// first 《 is at 1 and the first 》 at 3, the next 《 is found from index 2 at 5, and the
		// next 》 from index 5 at 7. The spans are then [1,4) and [5,8), brackets included.
		int userProtocalFristIndex = text.indexOf("《");
		int userProtocalSecondIndex = text.indexOf("》");
		int privacyPolicyFristIndex = text.indexOf("《", userProtocalFristIndex + 1);
		int privacyPolicySecondIndex = text.indexOf("》", userProtocalSecondIndex + 2);
		// The end is exclusive, so +1 keeps the closing bracket inside the span. If the resource
		// text lacks either bracket pair, indexOf returns -1 and setSpan throws.
		spannableString.setSpan(userClickSpan, userProtocalFristIndex, userProtocalSecondIndex + 1, Spannable
				.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(privacyPolicyClickSpan, privacyPolicyFristIndex, privacyPolicySecondIndex + 1, Spannable
				.SPAN_EXCLUSIVE_EXCLUSIVE);
		mContentText.setText(spannableString);
		// This replaces the ScrollingMovementMethod set earlier. LinkMovementMethod extends
		// ScrollingMovementMethod, so the text can still scroll while its spans receive taps.
		mContentText.setMovementMethod(LinkMovementMethod.getInstance());

		mAgree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog dismisses before the caller's listener runs, so the listener can open
				// the next screen without this dialog on top.
				dialog.dismiss();
				if (onOkClicklistener != null) {
					onOkClicklistener.onClick(v);
				}
			}
		});
		mExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// exitApp runs first, then killProcess ends the process at once, so nothing after
				// that call in this handler would run.
				BaseApplication.getInstance().exitApp();
				//关闭进程
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		mContentText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return dialog;
	}
}
