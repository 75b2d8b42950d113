package com.dranoto.animation.proxy;

import android.util.Log;

import com.dranoto.animation.holder.ValueHolder;

import java.lang.ref.WeakReference;

public abstract class PropertyProxy
{
	public final WeakReference<Object> targetRef;
	public final ValueHolder valueHolder;
	protected int propertyId;
	
	public PropertyProxy(Object target, int propertyId)
	{
		if (target == null) throw new RuntimeException("target can't be null");
		// The target is held weakly, so the proxy never keeps it alive. getTarget may return null
		// later.
		this.targetRef = new WeakReference<>(target);
		this.propertyId = propertyId;
		// This runs inside the constructor, before subclass field initializers. Subclasses must
		// not rely on their own fields here.
		this.valueHolder = createValueHolder();
		if (valueHolder == null) throw new RuntimeException("valueHolder can't be null");
	}
	
	public abstract ValueHolder createValueHolder();
	
	/**
	 * set the value of target's property at fraction
	 * 
	 * @param fraction
	 *            the base value of TimeInterpolator
	 */
	public abstract boolean update(float fraction);
	
	/**
	 * get the start value from target property with propertyId
	 */
	public abstract void apply();
	
	/**
	 * set cache hint
	 */
	public abstract void setValue(boolean hint);
	
	/**
	 * change property
	 */
	public final void setPropertyId(int propertyId)
	{
		this.propertyId = propertyId;
	}
	
	/**
	 * get a target
	 * 
	 * @return null or target object
	 */
	protected final Object getTarget()
	{
		// This logs and returns null once the target has been collected.
		if (targetRef == null || targetRef.get() == null)
		{
			Log.e("TargetProxy", "Error to access a recycled target object");
			return null;
		}
		return targetRef.get();
	}
}
