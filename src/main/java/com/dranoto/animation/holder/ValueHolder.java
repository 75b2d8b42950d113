package com.dranoto.animation.holder;

import com.dranoto.animation.values.ValuePair;

/**
 * handle the value from targetObject for animating, ValueHolder should cached
 * value itself.
 * 
 */
public abstract class ValueHolder
{
	/**
	 * A value pair handler, override it for customizing interpolate method.
	 * <p>
	 * if a pair is not null, the end value and the interpolated value are
	 * taken from its second/first method
	 */
	protected ValuePair pair;
	
	/**
	 * override it to get start value from object
	 */
	public abstract Object getStart();
	
	/**
	 * override it to set start value from object
	 */
	public abstract void setStart(Object start);
	
	/**
	 * When pair is non-null, setOffset takes the end from pair.second() instead of adding the
	 * offset.
	 */
	public abstract Object getEnd();
	
	/**
	 * FloatValueHolder stores a null end as 0. ObjectValueHolder stores it exactly as passed.
	 */
	public abstract void setEnd(Object end);
	
	/***
	 * set end value by adding offset
	 * 
	 * @param offset
	 *            this must be a number of the same type as start value
	 */
	public abstract void setOffset(Object offset);
	
}
