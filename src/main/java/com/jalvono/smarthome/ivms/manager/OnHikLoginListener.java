/*
 * Callback for HikManager login and logout results, run on the main thread; type is LOGIN (0) or
 * LOGOUT (1).
 */
package com.jalvono.smarthome.ivms.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnHikLoginListener {
    @Retention(RetentionPolicy.SOURCE)
    @interface HIKLoginType {
    }

    public static final int LOGIN  = 0;
    public static final int LOGOUT = 1;

    void onLoginSuccess(@HIKLoginType int type);

    void onLoginFailed(@HIKLoginType int type);
}
