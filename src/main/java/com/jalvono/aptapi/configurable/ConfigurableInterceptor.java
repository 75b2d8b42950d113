/*
 * Source-retained type annotation giving a class a required integer priority and a name defaulting
 * to Default.
 */
package com.jalvono.aptapi.configurable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface ConfigurableInterceptor {
    int priority();
    String name() default "Default";
}
