/*
 * One reply text attached to a commodity comment, read through getContent.
 */
package com.mobile.community.bean;

public class AnsweredReviews {
    private String content;

    public String getContent() {
        return content;
    }
}
