/*
 * A TreeMap whose put refuses a key already present, throwing a RuntimeException with the tip text
 * formatted around that key: tip "dup %s" and key 3 give "dup 3".
 */
package com.jalvono.configurable.core;

import java.util.TreeMap;

@SuppressWarnings("serial")
public class UniqueKeyTreeMap<K,V> extends TreeMap<K, V>{
    private String tipText;
    public UniqueKeyTreeMap(String tip){
        tipText = tip;
    }

    @Override
    public V put(K key, V value) {
        if (containsKey(key))
            throw new RuntimeException(String.format(tipText, key));
        return super.put(key, value);
    }
}
