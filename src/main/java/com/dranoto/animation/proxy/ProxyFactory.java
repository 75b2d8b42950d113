/*
 * Builds a PropertyProxy that binds one target object to one numeric property id.
 */
package com.dranoto.animation.proxy;

public abstract class ProxyFactory
{
	public abstract PropertyProxy create(Object target, int propertyId);
}
