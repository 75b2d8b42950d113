/*
 * Declares six private String fields, including commentCount, which holds a count as a String.
 */
package com.mobile.community.bean.activity;

public class VoteInfo {
    private String id;
    private String title;
    private String content;
    private String publicTime;
    private String commentCount;
    private String statusEnum;
}
