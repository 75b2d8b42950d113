/*
 * Identity curve: both the time-based getValue and the platform getInterpolation return the input
 * unchanged.
 */
package com.dranoto.animation.interpolator;

public final class LinearInterpolator implements ValueInterpolator
{

	@Override
	public final float getValue(float input)
	{
		return input;
	}

	@Override
	public final float getInterpolation(float input)
	{
		return input;
	}
	
}
