/*
 * Source-retained type annotation with two string arrays, name and optFactoryPath, each empty by
 * default.
 */
package com.jalvono.aptapi.smarthome;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface SmartHome {
    String[] name() default {};
    String[] optFactoryPath() default {};
}
