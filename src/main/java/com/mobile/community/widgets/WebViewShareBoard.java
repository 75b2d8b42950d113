/*
 * Shows a bottom board of share targets and page actions for a web view, sliding it in on show and
 * out before it closes. Each constructor builds it through initView, which inflates the layout,
 * sets up the popup window and routes every button to onClick. A click goes to the parent class
 * first, then to an optional OnCustomBoardListener, and the refresh, copy-link and complain
 * buttons then close the board. Closing takes two steps: dismiss starts the slide-out animation,
 * and that animation's end callback does the real dismissal.
 */
package com.mobile.community.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvono.base.R;

public class WebViewShareBoard extends CustomShareBoard implements
		Animation.AnimationListener, SeekBar.OnSeekBarChangeListener, PopupWindow.OnDismissListener {
	private TextView mTextUrl;
	private View sina;
	private View sms;
	private View wechat;
	private View wechat_circle;
	private View linearLayout;
	private View parent;
	private View qq;
	private Context mContext;
	private Animation mInAnim, mOutAnim;
	private OnCustomBoardListener mOnCustomBoardListener;

	private View rootView;
	private View mRefresh, mChangeFont, mCopyLink, mComplain;
	private View mShareDivider, mShareLayout;

	public WebViewShareBoard(Activity context) {
		super(context);
		initView(context);
	}

	public WebViewShareBoard(Activity activity, int requestCode) {
		super(activity, requestCode);
		initView(activity);
	}

	/**
	 * Order matters: findViews fills the view fields that init and setListener read, so calling
	 * either of those first would throw a NullPointerException.
	 */
	protected void initView(Context context) {
		mContext = context;
		findViews();
		init();
		setListener();
	}

	private void findViews() {
		// Inflated without a parent, so the root's own layout params are not applied; init sets
		// the width and height on the popup instead.
		rootView = LayoutInflater.from(mContext).inflate(
				R.layout.custom_board_webview, null);
		linearLayout = rootView
				.findViewById(R.id.custom_board_webview_linearlayout);
		parent = rootView.findViewById(R.id.parent);

		wechat = rootView.findViewById(R.id.wechat);
		wechat_circle = rootView.findViewById(R.id.wechat_circle);
		qq = rootView.findViewById(R.id.qq);
		sina = rootView.findViewById(R.id.sina);
		sms = rootView.findViewById(R.id.sms);

		mRefresh = rootView.findViewById(R.id.custom_board_webview_refresh);
		mChangeFont = rootView
				.findViewById(R.id.custom_board_webview_change_font);
		mCopyLink = rootView.findViewById(R.id.custom_board_webview_copy_link);
		mComplain = rootView.findViewById(R.id.custom_board_webview_complain);
		mTextUrl = (TextView) rootView
				.findViewById(R.id.custom_board_webview_textview_url);
		
		mShareLayout = rootView.findViewById(R.id.custom_board_webview_share_layout);
		mShareDivider = rootView.findViewById(R.id.custom_board_webview_share_divider);
	}

	private void init() {
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A non-null background lets the focusable popup close on outside touches and the back
		// key.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		mInAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.in_from_bottom);
		mOutAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.out_to_bottom);
	}

	private void setListener() {
		wechat.setOnClickListener(this);
		qq.setOnClickListener(this);
		sms.setOnClickListener(this);
		sina.setOnClickListener(this);
		wechat_circle.setOnClickListener(this);

		parent.setOnClickListener(this);
		mRefresh.setOnClickListener(this);
		mChangeFont.setOnClickListener(this);
		mCopyLink.setOnClickListener(this);
		mComplain.setOnClickListener(this);
		setOnDismissListener(this);
		// Only the slide-out animation gets this listener, so onAnimationEnd runs after dismiss
		// and not after the slide-in.
		mOutAnim.setAnimationListener(this);
	}

	@Override
	public void onClick(View v) {
		// The parent class sees the click first, and the custom listener is told of every click
		// before the board decides below whether to close.
		super.onClick(v);
		if (mOnCustomBoardListener != null)
			mOnCustomBoardListener.onClick(v);
		// Refresh, copy-link and complain close the board after the listener has acted; the
		// change-font button leaves it open.
		int viewId = v.getId();
		if (viewId == R.id.custom_board_webview_refresh) {

			dismiss();
		} else if (viewId == R.id.custom_board_webview_copy_link) {

			dismiss();
		} else if (viewId == R.id.custom_board_webview_complain) {

			dismiss();
		} else if (viewId == R.id.custom_board_webview_change_font) {

		}
	}

	public void setOnCustomBoardListener(
			OnCustomBoardListener customBoardListener) {
		mOnCustomBoardListener = customBoardListener;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// The slide-in runs on the inner layout, not the window, so the popup appears at once
		// while its content animates up from the bottom.
		linearLayout.startAnimation(mInAnim);
	}

	@Override
	public void dismiss() {
		// Only starts the slide-out; the popup stays showing until onAnimationEnd calls the real
		// dismiss.
		linearLayout.startAnimation(mOutAnim);
	}

	public void setTextUrl(String url) {
		// Null or empty input is replaced by a fixed default address, so the label always shows a
		// host.
		if (TextUtils.isEmpty(url)) {
			url = "http://www.default-site.example";
		}
		// The label reads "网页由<host>提供", meaning the page is provided by that host.
		mTextUrl.setText("网页由" + getBaseUrl(url) + "提供");
	}

	@Override
	protected void shareSuccess(String platform) {
		if (mOnCustomBoardListener != null) {
			mOnCustomBoardListener.onShareSuccess(platform);
		}
	}

	private String getBaseUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (url.indexOf("://") != -1) {
			url = url.substring(url.indexOf("://") + 3);
		}
		if (url.indexOf("/") != -1) {
			url = url.substring(0, url.indexOf("/"));

		}
		if (url.indexOf("?") != -1) {
			url = url.substring(0, url.indexOf("?"));
		}
		return url;
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Does the close that dismiss put off, which in turn fires onDismiss.
		super.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (mOnCustomBoardListener != null)
			mOnCustomBoardListener.onProgressChanged(seekBar, progress,
					fromUser);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public void displayShareLayout(boolean show) {
		// The share row and its divider always change together, and GONE also removes their space
		// from the layout.
		int visibile = show ? View.VISIBLE : View.GONE;
		if(mShareLayout.getVisibility() != visibile) {
			mShareLayout.setVisibility(visibile);
			mShareDivider.setVisibility(visibile);
		}
	}

	public interface OnCustomBoardListener {

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser);

		public void onClick(View v);

		public void onShareSuccess(String platform);
	}
}
