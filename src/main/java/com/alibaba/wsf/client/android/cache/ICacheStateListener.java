package com.alibaba.wsf.client.android.cache;

/**
 * Told when an entry enters the cache and when one is evicted.
 */
public interface ICacheStateListener {

	/**
	 * Does nothing, for caches that nobody watches.
	 */
	ICacheStateListener LAZY_CACHE_STATE_LISTENER = new ICacheStateListener() {
		@Override
		public void afterEntryAdd(Object key, Object value) {
		}

		@Override
		public void afterEntryExpire(Object key, Object value) {
		}
	};

	void afterEntryAdd(Object key, Object value);

	void afterEntryExpire(Object key, Object value);
}
