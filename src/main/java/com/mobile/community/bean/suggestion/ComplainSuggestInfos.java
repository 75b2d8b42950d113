/*
 * One complaint or suggestion type: its name and int id, both read-only.
 */
package com.mobile.community.bean.suggestion;

public class ComplainSuggestInfos {
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
