/*
 * Holds one door record as read-only values: the door name, a type string and createTime as a
 * long, with getters and no setters.
 */
package com.mobile.community.bean.card;

public class VisitorNewRecordList {
    private String doorName;
    private String type;
    private long createTime;

    public String getDoorName() {
        return doorName;
    }

    public String getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }
}
