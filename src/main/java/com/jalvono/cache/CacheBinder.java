/*
 * Callback taking a value to save; EMPTY ignores whatever it receives.
 */
package com.jalvono.cache;

public interface CacheBinder<T> {

    CacheBinder EMPTY = new CacheBinder() {
        @Override
        public void saveCache(Object o) {}
    };

    void saveCache(T t);
}
