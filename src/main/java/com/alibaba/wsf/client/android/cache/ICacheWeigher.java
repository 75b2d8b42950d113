package com.alibaba.wsf.client.android.cache;

/**
 * Keeps the total weight of the cached values and says when it is over the limit.
 */
public interface ICacheWeigher {

	boolean isOverweight();

	void weigh(Object object);

	void unweight(Object object);
}
