/*
 * Lists the four input modes a password view can be set to.
 */
package com.mobile.community.widgets.gridpasswordview;

/**
 * 密码模式
 */
public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB;
}
