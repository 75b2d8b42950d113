/*
 * Same shape as SmartHome: source-retained type annotation with name and optFactoryPath arrays,
 * both empty by default.
 */
package com.jalvono.aptapi.talkcloud;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Talkcloud {
    String[] name() default {};
    String[] optFactoryPath() default {};
}
