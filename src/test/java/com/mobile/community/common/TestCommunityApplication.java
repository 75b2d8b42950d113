package com.mobile.community.common;

import com.brirolor.areasdk.context.AreaService;
import com.facebook.soloader.SoLoader;
import com.jalvono.library.TestBaseApplication;

/**
 * The application as Robolectric boots it (it takes Test + the manifest's class by name): the JVM
 * has no native library folder, so SoLoader, which Fresco starts, runs in its test mode. The app's
 * crash handler ends the process with System.exit, which would end the whole test run, so a crash on
 * a background thread is left to the JVM's default handler here. At a test's end, requests still on
 * their way are cancelled, so that their replies don't reach the next test's screens while it sets up.
 * The LAN gateway SDK looks for gateways on this machine, not by broadcast on the network, from a
 * free local port (two runs on one machine would both bind 7800). ARouter's
 * route tables are registered as in TestBaseApplication.
 */
public class TestCommunityApplication extends CommunityApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(null);
        AreaService.getInstance().setGateway("127.0.0.1", 7800);
        AreaService.getInstance().setLocalPort(0);
        TestBaseApplication.registerRoutes(this);
    }

    @Override
    public void onTerminate() {
        SingletonVolley.getInstance().getRequestQueue().cancelAll(request -> true);
        super.onTerminate();
    }
}
