/*
 * Holds one open-action description: an int open type, an H5 URL, a command and its params string,
 * with getters only, so values come from outside.
 */
package com.mobile.community.bean.activity;

public class NewsCmd {
    private int openType;
    private String h5Url;
    private String command;
    private String params;

    public int getOpenType() {
        return openType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getCommand() {
        return command;
    }

    public String getParams() {
        return params;
    }
}
