/*
 * Lazy React package that adds only PerformanceTrackerModule, built on demand through its Provider
 * with the package's React context, and no JavaScript modules or view managers.
 */
package com.aliyun.alink.alirn.rnpackage.alinkcore;

import com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.performance.PerformanceTrackerModule;
import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

public class NoneDevPackage extends LazyReactPackage {

    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext context) {
        // Capacity 10 only sizes the backing array; a single spec is added.
        List<ModuleSpec> moduleSpecList = new ArrayList<>(10);

        moduleSpecList.add(new ModuleSpec(
                PerformanceTrackerModule.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return createModule();
                    }

                    public NativeModule createModule() {
                        // Each get() call constructs a new PerformanceTrackerModule.
                        return new PerformanceTrackerModule(context);
                    }
                })
        );

        return moduleSpecList;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ModuleSpec> getViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Uses the same reflection-based metadata lookup as the other lazy packages.
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }

}
