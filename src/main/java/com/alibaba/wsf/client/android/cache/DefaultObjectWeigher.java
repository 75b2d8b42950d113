/*
 * Tracks a cache's total weight against a fixed maximum. It takes each object's weight from
 * DefaultObjectSizeEstimator and remembers it, so unweight subtracts the same amount that weigh
 * added.
 */
package com.alibaba.wsf.client.android.cache;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultObjectWeigher implements ICacheWeigher {
	private final int maxWeight;
	private final DefaultObjectSizeEstimator defaultObjectSizeEstimator;
	private final AtomicInteger currentWeight = new AtomicInteger(0);
	private final WeakHashMap<Object, Integer> weightMapping;

	public DefaultObjectWeigher(int maxWeight) {
		super();
		weightMapping = new WeakHashMap<Object, Integer>();
		defaultObjectSizeEstimator = DefaultObjectSizeEstimator.getInstance();
		this.maxWeight = maxWeight;
	}

	private Integer calculate(Object obj) {
		return defaultObjectSizeEstimator.estimateSize(obj);
	}

	private Integer doWeight(Object obj) {
		// Weights are cached in a WeakHashMap keyed by the object's equals and hashCode, so equal
		// objects share one weight and an entry goes once its object is unreachable.
		Integer weight = weightMapping.get(obj);
		if (weight != null) {
			return weight;
		}
		weight = calculate(obj);
		weightMapping.put(obj, weight);
		return weight;
	}

	@Override
	public boolean isOverweight() {
		// The test is strictly greater: with a maximum of 100, a total of exactly 100 is not
		// overweight, but 101 is.
		return currentWeight.get() > maxWeight;
	}

	@Override
	public void unweight(Object object) {
		int weight = doWeight(object);
		currentWeight.getAndAdd(-weight);
	}

	@Override
	public void weigh(Object object) {
		int weight = doWeight(object);
		currentWeight.addAndGet(weight);

	}

}
