/*
 * Fills caller-supplied maps with mapping classes and with router path strings, both keyed by
 * String.
 */
package com.jalvono.configurable.mapping;

import java.util.Map;

public interface ActivityMappingGroup {
    void loadInto(Map<String, Class<? extends ActivityMapping>> mapping);

    void loadRouters(Map<String, String> mapping);
}
