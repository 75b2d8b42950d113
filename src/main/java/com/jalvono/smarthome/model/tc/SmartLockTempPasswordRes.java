/*
 * Wraps a list of temporary password records, kept in a field named infos but read and written
 * through getData and setData.
 */
package com.jalvono.smarthome.model.tc;

import java.util.List;

public class SmartLockTempPasswordRes {
    private List<SmartLockTempPassword> infos;

    public List<SmartLockTempPassword> getData() {
        return infos;
    }

    public void setData(List<SmartLockTempPassword> data) {
        this.infos = data;
    }
}
