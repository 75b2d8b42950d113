/*
 * Runtime-retained method marker carrying an integer loginAction, 0 unless set, of the kind
 * navigationLoginUI accepts.
 */
package com.jalvono.aop.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NeedLogin {
    int loginAction() default 0;
}
