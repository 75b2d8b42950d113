/*
 * Runtime-retained method annotation holding a click interval, 500 by default, plus excepted view
 * ids and id names, both empty by default.
 */
package com.jalvono.aop.singleclick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    long value() default 500;

    int[] except() default {};

    String[] moduleExceptIdName() default {};
}
