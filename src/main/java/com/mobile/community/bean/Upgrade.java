/*
 * Read-only notice with phone, title, content and location text plus an int noticetype. Nothing
 * here defines what each noticetype value means, so callers decide.
 */
package com.mobile.community.bean;

public class Upgrade {
    private String phone;
    private int noticetype;
    private String title;
    private String content;
    private String location;

    public String getPhone() {
        return phone;
    }

    public int getNoticetype() {
        return noticetype;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }
}
