/*
 * Keeps one lazily created instance per class in a static map; because the whole method is locked,
 * each class is created at most once even when threads race.
 */
package com.mobile.community.threadpool;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类保存单例：每个类只用无参构造创建一次
 */
public class SingletonFactory {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> cls) {
        Object instance = INSTANCES.get(cls);
        if (instance == null) {
            try {
                // Needs an accessible no-argument constructor; on failure nothing is stored, so
                // the next call tries again.
                instance = cls.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            INSTANCES.put(cls, instance);
        }
        return (T) instance;
    }
}
