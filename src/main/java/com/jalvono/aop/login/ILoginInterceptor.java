/*
 * Supplies the login state and opens the login screen for a given action code.
 */
package com.jalvono.aop.login;

public interface ILoginInterceptor {
    boolean isLogin();

    void navigationLoginUI(int loginAction);
}
