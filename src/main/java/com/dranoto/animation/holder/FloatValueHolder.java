/*
 * Holds a float start and end for one animated property, unboxing any Number passed to the
 * setters, and blends them linearly in interpolate unless a pair supplies the values instead.
 */
package com.dranoto.animation.holder;

public final class FloatValueHolder extends ValueHolder
{
	public float start;
	public float end;
	
	@Override
	public final Object getStart()
	{
		return start;
	}
	
	@Override
	public final void setStart(Object value)
	{
		if (value != null) start = ((Number)value).floatValue();
		else start = 0;
	}
	
	@Override
	public final Object getEnd()
	{
		return end;
	}
	
	@Override
	public final void setEnd(Object value)
	{
		if (value != null) end = ((Number)value).floatValue();
		else end = 0;
	}
	
	@Override
	public final void setOffset(Object value)
	{
		if (value == null) throw new RuntimeException("offsetValue can't be null");
		if (pair == null) end = start + ((Number)value).floatValue();
		else
		{
			end = ((Number)pair.second()).floatValue();
		}
	}
	
	public final float interpolate(float fraction)
	{
		// Example: start 10, end 30, fraction 0.25 gives 10 + 20 * 0.25 = 15; fractions outside
		// 0..1 extrapolate past the ends.
		if (pair == null) return start + (end - start) * fraction;
		return ((Number)pair.first()).floatValue();
	}
	
}
