/*
 * Checks that the default implementation is an instance of the given interface and hands that
 * object back from build.
 */
package com.mobile.community.zxing.scanning;

/**
 * 按平台选实现的管理器；这里只有一个默认实现，build 返回它
 */
public abstract class PlatformSupportManager<T> {

    private final Class<T> managedInterface;
    private final T defaultImplementation;

    protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
        // Throws IllegalArgumentException unless the class is an interface and the default
        // implements it.
        if (!managedInterface.isInterface()) {
            throw new IllegalArgumentException();
        }
        if (!managedInterface.isInstance(defaultImplementation)) {
            throw new IllegalArgumentException();
        }
        this.managedInterface = managedInterface;
        this.defaultImplementation = defaultImplementation;
    }

    public final T build() {
        return defaultImplementation;
    }
}
