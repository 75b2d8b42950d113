/*
 * Holds only a topic id for one collected topic, readable through its one getter.
 */
package com.mobile.community.bean.circle;

public class MyFavourite {
    private int topicId;

    public int getTopicId() {
        return topicId;
    }
}
