/*
 * Holds userName, path and env strings, read-only here.
 */
package com.mobile.community.bean;

public class PayMiniConfig {
    private String userName;
    private String path;
    private String env;

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getEnv() {
        return env;
    }
}
