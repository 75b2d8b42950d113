/*
 * Contract for activities exposing a swipe-back layout, scroll-to-finish and an enable switch.
 */
package com.mobile.community.widgets.swapelayout;

public interface SwipeBackActivityBase {

	public SwipeBackLayout getSwipeBackLayout();

	public void scrollToFinishActivity();
	
	public void setSwipeBackEnable(boolean enable);
}
