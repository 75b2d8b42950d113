/*
 * Shows a full-width popup that holds a MarkableSeekBar whose marks carry text labels. The
 * constructor inflates the layout, sets up the window and then sets up the seek bar.
 * setOnMarkChangeListener passes the caller's listener straight to the seek bar, which exists only
 * once init has run.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalvono.base.R;

public class WebViewFontPopup extends PopupWindow {

	private Context mContext;
	
	private View mRootView;
	private MarkableSeekBar mSeekBar;
	
	public WebViewFontPopup(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		this.mContext = context;
		findViews();
		initViews();
		setListener();
	}

	private void findViews() {
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.popup_webview_font, null);
		mSeekBar = (MarkableSeekBar) mRootView.findViewById(R.id.custom_board_webview_seekbar_font_change);
	}

	private void initViews() {
		setContentView(mRootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// On older Android versions a focusable PopupWindow needs a background drawable before
		// outside touches and the back key dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		
		mSeekBar.setMarkCount(4);
		mSeekBar.setLineHeight(10);
		mSeekBar.setMarkColor("#979797");
		mSeekBar.setStrokeWidth(1);
		// The text, size and colour arrays run in parallel with five entries each; the third and
		// fourth labels are empty, with size 0 and a fully transparent colour.
		mSeekBar.setTextInfos(new String[]{"A", "标准", "", "", "A"}, new float[]{14, 15.5f, 0, 0, 17},
				new String[]{"#060606", "#979797", "#00000000", "#00000000", "#060606"});
		setAnimationStyle(R.style.WebViewFontChangePopupAnim);
	}
	
	public void setOnMarkChangeListener(MarkableSeekBar.OnMarkChangeListener listener) {
		mSeekBar.setOnMarkChangeListener(listener);
	}

	private void setListener() {
	}

}
