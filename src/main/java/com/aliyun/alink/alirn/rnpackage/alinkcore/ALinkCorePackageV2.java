/*
 * Registers three native modules, BoneBootStrap, BoneBridge and HotLoaderModuleV2, with React
 * Native through LazyReactPackage. Each module sits behind a Provider, so it is constructed only
 * when Provider.get() is called. The package adds no JavaScript modules or view managers, and its
 * module metadata comes from LazyReactPackage's reflection helper.
 */
package com.aliyun.alink.alirn.rnpackage.alinkcore;

import com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.bone.BoneBootStrap;
import com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.bone.BoneBridge;
import com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.hotloader.HotLoaderModuleV2;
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

/**
 * ALinkCore包，提供Bone, hotLoader等核心模块
 */
public class ALinkCorePackageV2 extends LazyReactPackage {

    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext context) {
        // Capacity 3 matches the three specs added below. Every provider captures the same
        // context, so each module is bound to this React application context.
        List<ModuleSpec> moduleSpecList = new ArrayList<>(3);
        moduleSpecList.add(new ModuleSpec(
                BoneBootStrap.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        // Each get() constructs a new module object instead of returning a cached
                        // one.
                        return createModule();
                    }

                    public NativeModule createModule() {
                        return new BoneBootStrap(context);
                    }
                }
        ));

        moduleSpecList.add(new ModuleSpec(
                BoneBridge.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return createModule();
                    }

                    public NativeModule createModule() {
                        return new BoneBridge(context);
                    }
                }
        ));


        moduleSpecList.add(new ModuleSpec(
                HotLoaderModuleV2.class,
                new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return createModule();
                    }

                    public NativeModule createModule() {
                        return new HotLoaderModuleV2(context);
                    }
                }
        ));

        // Order of the list is BoneBootStrap, BoneBridge, HotLoaderModuleV2.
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
        // Module metadata is resolved by LazyReactPackage's reflection helper rather than being
        // declared here.
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }

}
