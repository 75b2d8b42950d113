/*
 * Turns stored pivot settings into pixel coordinates and passes them to the helper's proxy through
 * setPivot. Each axis has a mode: 0 keeps the value as absolute pixels, 1 multiplies it by the
 * view's width or height. parentListener applies the pivot again when the watcher reports
 * attachment, so fractional pivots track the current size.
 */
package com.dranoto.animation;

import android.view.View;

final class PivotHelper {

	/**
	 * Mode 1 with 0.5 on both axes puts the default pivot at the view's centre.
	 */
	int xMode = 1;
	int yMode = 1;

	float xPivot = 0.5f;
	float yPivot = 0.5f;

	final ViewHelper helper;

	public PivotHelper(ViewHelper helper) {
		this.helper = helper;
	}

	final GlobalLayoutWatcher parentListener = new GlobalLayoutWatcher() {
		@Override
		public final void onAttached() {
			final View view = helper.getAttachedView();
			if (view != null && (xMode == 1 || yMode == 1)) {
				applyPivot();
			}
		}
	};

	final void applyPivot() {
		float xPivot = 0;
		float yPivot = 0;
		final View view = helper.getView();
		if (view != null) {
			xPivot = view.getWidth();
			yPivot = view.getHeight();
		}

		// Example: width 200 with mode 1 and 0.5 gives 100. Without a view the size is 0, and the
		// result is only applied if a view is attached.
		xPivot = computePivot(xMode, this.xPivot, (int) xPivot);
		yPivot = computePivot(yMode, this.yPivot, (int) yPivot);

		if (helper.getAttachedView() != null) {
			helper.animation.setPivot(xPivot, yPivot);
		}
	}

	/**
	 * Any mode other than 0 or 1 falls back to the raw value.
	 */
	private static float computePivot(int mode, float pivot, int size) {
		switch (mode) {
		case 0:
			// absolute position
			return pivot;
		case 1:
			// fraction of the view size
			return size * pivot;
		}
		return pivot;
	}
}
