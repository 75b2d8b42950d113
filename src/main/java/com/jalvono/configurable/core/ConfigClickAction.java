/*
 * Declares a handler that init prepares once and execute then runs for a configured function and
 * its intent.
 */
package com.jalvono.configurable.core;

import android.content.Context;
import android.content.Intent;

import com.jalvono.configurable.model.ConfigFunction;

public interface ConfigClickAction {
    void init();
    boolean execute(Context context, ConfigFunction func, Intent intent);
}
