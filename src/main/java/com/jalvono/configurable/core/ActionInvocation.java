/*
 * Declares a chain run around a configured function: init prepares it once, onProcess starts it
 * from the beginning, and onNext moves it one step on.
 */
package com.jalvono.configurable.core;

import android.content.Context;
import android.content.Intent;

import com.jalvono.configurable.model.ConfigFunction;

public interface ActionInvocation {
    void init();
    boolean onNext(Context context, ConfigFunction func, Intent intent);
    boolean onProcess(Context context, ConfigFunction func, Intent intent);
}
