package com.dranoto.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * Time based Interpolator
 */
public interface ValueInterpolator extends Interpolator
{
	/**
	 * return an interpolated value for the given time value.
	 * @param input time value
	 */
	public float getValue(float input);
}
