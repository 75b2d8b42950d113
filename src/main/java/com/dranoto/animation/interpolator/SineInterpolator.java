/*
 * Ease-in-out curve: cos((t + 1)π) / 2 + 0.5 gives 0 at t = 0, 0.5 at t = 0.5 and 1 at t = 1.
 */
package com.dranoto.animation.interpolator;

import android.util.FloatMath;
import android.view.animation.Interpolator;

public final class SineInterpolator implements Interpolator
{

	@Override
	public final float getInterpolation(float input)
	{
		return FloatMath.cos((input + 1) * (float)Math.PI)/2.0f + 0.5f;
	}

}
