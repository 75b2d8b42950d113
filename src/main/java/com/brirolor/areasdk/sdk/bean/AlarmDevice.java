/*
 * Plain holder of four ints for one alarm zone device, read and written through getters and
 * setters; every field starts at 0, and toString prints all four.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * An alarm zone device: arming delay, siren delay and siren type.
 */
public class AlarmDevice implements Serializable {

    /**
     * No setter checks its argument, so the units and ranges of the delays and the type are
     * whatever the caller stores.
     */
    private int devID;
    private int intoDelay;
    private int alarmDelay;
    private int alarmType;

    public int getDevID() {
        return devID;
    }

    public void setDevID(int devID) {
        this.devID = devID;
    }

    public int getIntoDelay() {
        return intoDelay;
    }

    public void setIntoDelay(int intoDelay) {
        this.intoDelay = intoDelay;
    }

    public int getAlarmDelay() {
        return alarmDelay;
    }

    public void setAlarmDelay(int alarmDelay) {
        this.alarmDelay = alarmDelay;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    @Override
    public String toString() {
        return "AlarmDevice{devID=" + devID + ", intoDelay=" + intoDelay + ", alarmDelay=" + alarmDelay + ", alarmType=" + alarmType + "}";
    }
}
