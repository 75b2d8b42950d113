package com.jalvono.library;

import com.facebook.soloader.SoLoader;

/**
 * BaseApplication as the tests boot it: the JVM has no native library folder, so SoLoader, which
 * Fresco starts, runs in its test mode.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
