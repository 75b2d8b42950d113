/*
 * AspectJ aspect that binds around advice to a named pointcut. The pointcut selects executions of
 * methods carrying @TimeTrace.
 */
package com.jalvono.aop.timetrace;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class TimeTraceAspect {

    private static final String TAG = "TimeTraceAspect";

    /**
     * Matches annotated methods with any return type, name and parameter list.
     */
    @Pointcut("execution(@com.jalvono.aop.timetrace.TimeTrace * *(..))")
    public void methodAnnotated() {

    }

    /**
     * Refers to the pointcut by its method name, so renaming methodAnnotated means updating this
     * string.
     */
    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {

    }
}
