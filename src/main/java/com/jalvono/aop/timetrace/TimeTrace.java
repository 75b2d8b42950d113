/*
 * Marks methods for tracing; runtime retention lets the aspect's pointcut match their executions.
 */
package com.jalvono.aop.timetrace;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TimeTrace {
    String name() default "";
}
