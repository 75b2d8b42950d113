/*
 * Package-private contract for a password entry widget: setting, reading and clearing its text,
 * showing or hiding it, choosing a PasswordType and listening for changes.
 */
package com.mobile.community.widgets.gridpasswordview;

interface PasswordView {
    void setPassword(String password);

    String getPassWord();

    void clearPassword();

    void togglePasswordVisibility();

    void setPasswordVisibility(boolean visible);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    void setPasswordType(PasswordType passwordType);
}
