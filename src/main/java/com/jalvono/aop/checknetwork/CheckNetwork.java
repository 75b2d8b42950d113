/*
 * Runtime-retained method annotation whose tipsType picks TOAST (0), the default, or DIALOG (1),
 * the values INetwork.onNetworkTips takes.
 */
package com.jalvono.aop.checknetwork;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CheckNetwork {
    //Toast
    int TOAST = 0;
    //Dialog
    int DIALOG = TOAST + 1;

    int tipsType() default TOAST;
}
