package com.jalvono.library;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * BaseApplication as the tests boot it: the JVM has no native library folder, so SoLoader, which
 * Fresco starts, runs in its test mode.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        registerRoutes(this);
    }

    /**
     * ARouter's tables as its build plugin registers them: under Robolectric there is no APK dex for
     * ARouter.init to scan. Tables left by earlier tests in this sandbox go first; a test's own tables
     * (extraTables) come after the app's, so their groups replace the app's. ARouter keeps the
     * application of the first init; each test has an application of its own.
     */
    public static void registerRoutes(Application application, String... extraTables) {
        try {
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Providers$$app"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
            for (String table : extraTables) {
                register.invoke(null, table);
            }
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
            Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, application);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
