/*
 * Holds one step of a scene as five ints set through setters, each 0 until set; sceneID names the
 * scene the step belongs to.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * One step of a scene: set device deviceID (or remote key remoteID) to status after time.
 */
public class SceneLinkage implements Serializable {

    private int sceneID;
    /**
     * deviceID and remoteID are separate fields, and the class does not require that only one of
     * them is set; an unset one simply stays 0.
     */
    private int deviceID;
    private int remoteID;
    private int status;
    /**
     * A bare int with no unit given in this class; it is stored and printed exactly as passed.
     */
    private int time;

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getRemoteID() {
        return remoteID;
    }

    public void setRemoteID(int remoteID) {
        this.remoteID = remoteID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "SceneLinkage{sceneID=" + sceneID + ", deviceID=" + deviceID + ", remoteID=" + remoteID + ", status=" + status + ", time=" + time + "}";
    }
}
