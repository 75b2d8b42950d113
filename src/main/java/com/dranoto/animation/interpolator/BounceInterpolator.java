/*
 * Bouncing easing curve: the input is stretched by 1.1226 and fed through four parabolas, the
 * first rising from 0 and the rest dipping to 0.7, 0.9 and 0.95; input 1 lands in the last one at
 * 0.0791² * 8 + 0.95, close to 1.0.
 */
package com.dranoto.animation.interpolator;

import android.view.animation.Interpolator;

public final class BounceInterpolator implements Interpolator
{
	
	@Override
	public final float getInterpolation(float input)
	{
		input = 1.1226f * input;
		if (input < 0.3535f) return input * input * 8.0f;
		else if (input < 0.7408f)
		{
			input -= 0.54719f;
			return input * input * 8.0f + 0.7f;
		}
		else if (input < 0.9644f)
		{
			input -= 0.8526f;
			return input * input * 8.0f + 0.9f;
		}
		else
		{
			input -= 1.0435f;
			return input * input * 8.0f + 0.95f;
		}
	}

}
