/*
 * Holds the content for a share action: a title, text, a picture URL and an h5 value, all
 * read-only through getters.
 */
package com.mobile.community.bean.config;

public class ShareFunction {
    private String title;
    private String content;
    private String picurl;
    private String h5;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getH5() {
        return h5;
    }
}
