/*
 * Callback told which item index of a wheel was clicked.
 */
package com.mobile.community.kankan.wheel.widget;

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
	
}
