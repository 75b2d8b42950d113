/*
 * Key-value cache contract keyed by strings. Typed put methods store primitives, strings or any
 * object. Matching getters read values back, with overloads that take a fallback. Generic get
 * accepts a Class or a reflective Type, the latter for parameterized types such as List<String>.
 * Size, single-key removal and full clearing complete it.
 */
package com.jalvono.cache;

import java.lang.reflect.Type;

public interface ICache {

    void putDouble(String key, double value);

    void putString(String key, String value);

    void putLong(String key, long value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    <T> void put(String key, T value);

    <T> T get(String key, Class<T> clszz);

    <T> T get(String key, Type type);

    String getString(String key);

    String getString(String key, String defValue);

    long getLong(String key);

    long getLong(String key, long defValue);

    int getInt(String key);

    int getInt(String key, int defValue);

    double getDouble(String key);

    double getDouble(String key, double defValue);

    float getFloat(String key);

    float getFloat(String key, float defValue);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defValue);

    long getCacheSize();

    void remove(String key);

    void clear();
}
