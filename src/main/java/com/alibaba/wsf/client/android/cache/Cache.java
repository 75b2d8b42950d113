/*
 * Holds values in an access-ordered map and keeps a running total of their size through an
 * ICacheWeigher. Weight is added on put or a successful load, and removed on replace, remove or
 * eviction. When the weigher reports overweight, inserting a new key drops the least recently
 * accessed entry and tells the state listener. The outer methods and the inner map share the same
 * weigher and listener.
 */
package com.alibaba.wsf.client.android.cache;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Cache<K, V> {

	private final ICacheLoader loader;
	private final ICacheWeigher weigher;
	private final Map<Object, CacheObj> infos;
	private ICacheStateListener stateListener;

	public Cache(ICacheLoader loader, ICacheWeigher weigher) {
		this(loader, weigher, ICacheStateListener.LAZY_CACHE_STATE_LISTENER);
	}

	public Cache(ICacheLoader loader, ICacheWeigher weigher,
			ICacheStateListener stateListener) {
		super();
		this.loader = loader;
		this.weigher = weigher;
		this.stateListener = stateListener;
		// Access order makes the eldest entry the least recently read or written one; 10000 is
		// only the initial sizing, not a limit.
		infos = Collections
				.synchronizedMap((new CacheLinkedHashMap(10000, 0.75f, true,
						weigher)));
	}

	public Cache(ICacheWeigher weigher, ICacheStateListener stateListener) {
		this(null, weigher,  stateListener);
	}

	@SuppressWarnings("unchecked")
	public V get(K key) {
		CacheObj co = infos.get(key);
		// A loaded value is weighed before its insert, so that insert's eviction check already
		// counts it; a null from the loader stores nothing and is loaded again on the next call.
		if (co == null && loader != null) {
			Object obj = loader.get(key);
			if (obj != null) {
				co = new CacheObj(obj);
				weigher.weigh(obj);
			}
		}
		if (co != null) {
			infos.put(key, co);
			return (V) co.getObj();
		}
		return null;

	}

	public void put(K key, V value) {
		// The insert runs before weigh, so the eviction check for a new key does not yet count
		// this value; a replaced holder has its old value unweighed so each key is counted once.
		CacheObj old = infos.put(key, new CacheObj(value));
		if (old != null) {
			weigher.unweight(old.getObj());
		}
		weigher.weigh(value);
		stateListener.afterEntryAdd(key, value);

	}

	@SuppressWarnings("unchecked")
	public V remove(K key) {
		CacheObj removed = infos.remove(key);
		if (removed != null) {
			Object value = removed.getObj();
			weigher.unweight(value);

			return (V) value;
		}
		return null;
	}

	@Override
	public String toString() {
		return "Cache [infos=" + infos + "]";
	}

	private class CacheLinkedHashMap extends LinkedHashMap<Object, CacheObj> {

		private static final long serialVersionUID = 956594642133901444L;
		private final ICacheWeigher weigher;

		public CacheLinkedHashMap(int initialCapacity, float loadFactor,
				boolean accessOrder, ICacheWeigher weigher) {
			super(initialCapacity, loadFactor, accessOrder);
			this.weigher = weigher;
		}

		/**
		 * Runs after each new-key insert, inside the synchronized wrapper's put, and drops at most
		 * one entry. Example: limit 100, A=60 then B=30 stored, get loads C=20: the total is 110 >
		 * 100, so A leaves and the total falls to 50.
		 */
		@Override
		protected boolean removeEldestEntry(Map.Entry<Object, CacheObj> eldest) {
			// FIXME synchronized??
			if (weigher.isOverweight()) {
				Object obj = eldest.getValue().getObj();
				weigher.unweight(obj);
				stateListener.afterEntryExpire(eldest.getKey(), obj);
				return true;
			}
			return false;
		}

	}

	private static class CacheObj {
		private final Object obj;
		private final AtomicInteger callcount = new AtomicInteger(0);

		public CacheObj(Object obj) {
			super();
			this.obj = obj;
		}

		public Object getObj() {
			callcount.incrementAndGet();
			return obj;
		}

		@Override
		public String toString() {
			return "[" + obj + "]";
		}
	}
}
