package com.dranoto.animation.timer;

/**
 * Each post gives exactly one call, so the listener must post again to get the next frame.
 */
public interface TimeCallback
{
	/**
	 * 
	 * @param time time in milliseconds
	 */
	public void onFrame(long time);
}
