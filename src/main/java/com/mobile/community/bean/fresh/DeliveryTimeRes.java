/*
 * Holds a delivery window as start and end time strings, read through getters only.
 */
package com.mobile.community.bean.fresh;

public class DeliveryTimeRes {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
