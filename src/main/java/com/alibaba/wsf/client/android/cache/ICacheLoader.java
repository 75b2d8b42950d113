package com.alibaba.wsf.client.android.cache;

/**
 * Loads the value for a key the cache does not hold; null means there is none.
 */
public interface ICacheLoader {

	<K, V> V get(K key);
}
