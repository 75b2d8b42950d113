/*
 * Runs a list of interceptors before handing a configured function to its click action. init
 * creates one instance per class in ConfigurableManager.interceptorsIndex, in the map's iteration
 * order, then empties that index so a later init adds nothing. onProcess resets the position and
 * calls onNext, which hands the next interceptor this object. Only onNext advances the position,
 * so the chain goes on only when an interceptor calls it; at the end the action runs.
 */
package com.jalvono.configurable.core;

import android.content.Context;
import android.content.Intent;

import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.interceptor.Interceptor;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefaultActionInvoation implements ActionInvocation {
    private List<Interceptor> interceptors = new ArrayList<Interceptor>();
    /**
     * Position of the next interceptor to run; it equals interceptors.size() when only the action
     * is left, and one shared field means one chain must finish before another starts on this
     * object.
     */
    int index = 0;

    /**
     * Must be set with setAction before onProcess, because the end of the chain calls execute on
     * it directly.
     */
    private ConfigClickAction action;

    public ConfigClickAction getAction() {
        return action;
    }

    public void setAction(ConfigClickAction action) {
        this.action = action;
    }

    @Override
    public void init() {
        if (!ConfigurableManager.interceptorsIndex.isEmpty()) {
            for (Map.Entry<Integer, Class<? extends Interceptor>> entry : ConfigurableManager.interceptorsIndex.entrySet()) {
                Class<? extends Interceptor> clazz = entry.getValue();
                try {
                    final Interceptor interceptor = (Interceptor) clazz.getConstructor().newInstance();
                    LogUtils.d("Configurable", "add Interceptor " + clazz.getName());
                    this.addInterceptor(interceptor);
                } catch (Exception ex) {
                    // A class without a public no-argument constructor, or one that throws, stops
                    // init here; interceptors added before it stay in the list and the index is
                    // not cleared.
                    throw new RuntimeException("Configurable init interceptor error! name = [" + clazz.getName() + "], reason = [" + ex.getMessage() + "]");
                }
            }
            ConfigurableManager.interceptorsIndex.clear();
        }
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    @Override
    public boolean onProcess(Context context, ConfigFunction func, Intent intent) {
        index = 0;
        return onNext(context, func, intent);
    }

    // Runs the next interceptor in the chain; once all have run, the action itself is executed
    @Override
    public boolean onNext(Context context, ConfigFunction func, Intent intent) {
        // With two interceptors, onProcess sets index 0; the first onNext runs interceptor 0 and
        // moves to 1, the next runs interceptor 1 and moves to 2, and the call at 2 runs the
        // action; a later call, with index above size, does nothing.
        if (index == interceptors.size()) {
            action.execute(context, func, intent);
        } else if (index < interceptors.size()) {
            Interceptor interceptor = interceptors.get(index++);
            interceptor.doInterceptor(this, context, func, intent);
        }
        // The result is false whatever the interceptor or action did; execute's own return value
        // is discarded.
        return false;
    }
}
