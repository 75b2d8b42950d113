/*
 * Holds a single topic id, read through its one getter; it keeps no other data.
 */
package com.mobile.community.bean.circle;

public class MyToptic {
    private int topicId;

    public int getTopicId() {
        return topicId;
    }
}
