/*
 * Maps a brand name to an operation factory for that brand, creating each factory lazily and
 * caching it in a static field. Matching ignores case, so "tc" and "TC" return the same instance,
 * and any other brand returns null.
 */
package com.jalvono.smarthome.api;

import com.jalvono.smarthome.api.ajb.AjbOptFactory;
import com.jalvono.smarthome.api.factory.AbstractOptFactory;
import com.jalvono.smarthome.api.tc.TcOptFactory;

/**
 * 智能家居工厂类，用于创建具体的智能设备的操作
 */

public class SmartHomeFactory {

    private SmartHomeFactory() {
    }

    private static TcOptFactory sTcOptFactory;

    private static AjbOptFactory sAjbOptFactory;

    /**
     * 根据传入的品牌名称获取对应的品牌操作工厂
     *
     * @param brand 设备的品牌
     */
    public static AbstractOptFactory getOptFactory(String brand) {
        if ("TC".equalsIgnoreCase(brand)) {
            // The unlocked check skips the lock once the factory exists. The check inside the lock
            // stops two threads that both saw null from each creating an instance.
            if (sTcOptFactory == null) {
                synchronized (TcOptFactory.class) {
                    if (sTcOptFactory == null) {
                        sTcOptFactory = new TcOptFactory();
                    }
                }
            }
            return sTcOptFactory;
        } else if ("AJB".equalsIgnoreCase(brand)) {
            if (sAjbOptFactory == null) {
                synchronized (AjbOptFactory.class) {
                    if (sAjbOptFactory == null) {
                        sAjbOptFactory = new AjbOptFactory();
                    }
                }
            }
            return sAjbOptFactory;
        }
        // Null or unrecognised brands reach here, because equalsIgnoreCase on a literal returns
        // false for null.
        return null;
    }


}
