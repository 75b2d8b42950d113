/*
 * Source-retained type annotation holding a string array, empty by default, visible only while
 * compiling.
 */
package com.jalvono.aptapi.configurable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface ConfigurableMapping {
    String[] linkPageCodeAndRouterPath() default {};
}
