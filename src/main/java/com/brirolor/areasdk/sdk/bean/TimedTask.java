/*
 * Mutable holder whose setters store values as given. No field is checked, so an out-of-range time
 * or a day string of the wrong length stays in the object.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * A timed task of a gateway: at h:m:s on the days of cyclic (7 digits, "1" = on) it
 * starts scene sceneID, while status is on.
 */
public class TimedTask implements Serializable {

    private int taskId;
    private String taskName;
    private int status;
    /**
     * The time is split into three ints rather than one value; for 07:30:00 they hold h=7, m=30
     * and s=0.
     */
    private int h;
    private int m;
    private int s;
    /**
     * One character per day over 7 days; for example "1000001" marks only the first and the last
     * day.
     */
    private String cyclic;
    private int sceneID;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getCyclic() {
        return cyclic;
    }

    public void setCyclic(String cyclic) {
        this.cyclic = cyclic;
    }

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    @Override
    public String toString() {
        return "TimedTask{taskId=" + taskId + ", taskName=" + taskName + ", status=" + status + ", h=" + h + ", m=" + m + ", s=" + s + ", cyclic=" + cyclic + ", sceneID=" + sceneID + "}";
    }
}
