/*
 * Callbacks a module view receives when it is added to or removed from ConfigModuleContainer.
 */
package com.jalvono.configurable.widget;

public interface ConfigModuleListener {
    public void onParentViewAttached();
    public void onParentViewDetached();
}
