package com.mobile.community.common;

import com.facebook.soloader.SoLoader;

/**
 * The application as Robolectric boots it (it takes Test + the manifest's class by name): the JVM
 * has no native library folder, so SoLoader, which Fresco starts, runs in its test mode.
 */
public class TestCommunityApplication extends CommunityApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
