/*
 * Carries a page of TC device alarm records plus a total count that has no setter here.
 */
package com.jalvono.smarthome.model.tc;

import java.util.List;

public class TCDeviceAlarmRes {

    private int total;
    private List<TCDeviceAlarm> infos;

    public int getTotal() {
        return total;
    }

    public List<TCDeviceAlarm> getInfos() {
        return infos;
    }

    public void setInfos(List<TCDeviceAlarm> infos) {
        this.infos = infos;
    }
}
