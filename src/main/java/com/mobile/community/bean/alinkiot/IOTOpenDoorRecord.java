/*
 * One door-opening entry with a user id, a user type and a time, all kept as strings.
 */
package com.mobile.community.bean.alinkiot;

public class IOTOpenDoorRecord {
    private String userId;
    private String userType;
    private String when;

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getWhen() {
        return when;
    }
}
