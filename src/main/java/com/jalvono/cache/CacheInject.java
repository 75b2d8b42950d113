package com.jalvono.cache;

import java.lang.reflect.Constructor;

/**
 * 加载 @Cacheable 生成的 X$$CACHE 绑定类：构造时读入缓存，saveCache 写回；没有则为 EMPTY
 */
public class CacheInject {

    private CacheInject() {
    }

    @SuppressWarnings("unchecked")
    public static <T> CacheBinder<T> read(T target) {
        Class<?> clazz = target.getClass();
        try {
            Class<?> binderClass = Class.forName(clazz.getName() + "$$CACHE", true, clazz.getClassLoader());
            Constructor<?> constructor = binderClass.getConstructor(clazz);
            return (CacheBinder<T>) constructor.newInstance(target);
        } catch (ClassNotFoundException e) {
            return CacheBinder.EMPTY;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create cache binder for " + clazz.getName(), e);
        }
    }
}
