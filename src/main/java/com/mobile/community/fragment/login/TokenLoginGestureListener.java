/*
 * Watches single taps for a hidden sequence in the bottom corners of the screen and opens
 * LoginByTokenActivity when the sequence matches. Each tap appends 左 or 右 to a buffer or clears
 * it, and trigger then compares the whole buffer with the target string.
 */
package com.mobile.community.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mobile.community.activity.LoginByTokenActivity;
import com.mobile.community.utils.LogUtils;

public class TokenLoginGestureListener extends GestureDetector.SimpleOnGestureListener {

	Context mContext;
	/**
	 * Holds the corner taps collected so far, one character per tap.
	 */
	private StringBuffer gestureData = new StringBuffer();
	private String standardString = "左右左右左";

	public TokenLoginGestureListener(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		addGestureData(e);
		if (trigger()) {
			Intent intent = new Intent(mContext, LoginByTokenActivity.class);
			mContext.startActivity(intent);
			return true;
		}
		return super.onSingleTapUp(e);
	}

	private boolean trigger() {
		LogUtils.d(gestureData.toString());
		
		// Only an exact match counts. Five taps left, right, left, right, left match, but a sixth
		// corner tap makes the buffer longer than the target, so it stops matching until a tap
		// outside the corners clears it.
		return standardString.equals(gestureData.toString());
	};

	private void addGestureData(MotionEvent e) {
		
		// Raw coordinates are compared with the full display size. On a 1080x1920 display, y must
		// exceed 1536; then x below 270 counts as left and x above 810 counts as right.
		if (e.getRawY() > (Resources.getSystem().getDisplayMetrics().heightPixels * 0.80)) { //判断坐标点在屏幕下方
				int width = Resources.getSystem().getDisplayMetrics().widthPixels;
				if (e.getRawX() > 0 && e.getRawX() < (width * 0.25)) { //判断坐标点在屏幕左侧
					gestureData.append("左");
					LogUtils.d("左");
				} else if ( e.getRawX() >(width * 0.75) && e.getRawX() < width) { //判断坐标点在屏幕右侧
					gestureData.append("右");
					LogUtils.d("右");
				} else {
					// StringBuffer.delete clamps its end to the current length, so passing the
					// capacity empties the buffer.
					gestureData.delete(0, gestureData.capacity());
					LogUtils.d("delete");
				}
		}else {
			gestureData.delete(0, gestureData.capacity());
		}

	}

}
