/*
 * Mirrors the SDK SceneLinkage bean with five integers (scene id, device id, remote id, time and
 * status) and adds a device name, a scene name and a type that are never copied to or from the
 * bean. Values come in through the constructor or through convertSceneLinkage on an existing
 * object. They go out through convertTCSceneLinkage, which builds a new bean.
 */
package com.jalvono.smarthome.model.tc;

import com.brirolor.areasdk.sdk.bean.SceneLinkage;

public class TCSceneLinkage {
    private int sceneID;
    private int deviceID;
    private int remoteID;
    private int time;
    private int status;
    private String deviceName;//设备名称
    private String sceneName;//场景名称
    private int type;

    public TCSceneLinkage() {
    }

    public TCSceneLinkage(SceneLinkage sceneLinkage) {
       // A null argument leaves every int at 0 and both names null instead of throwing.
       if (sceneLinkage == null)return;
        this.sceneID = sceneLinkage.getSceneID();
        this.deviceID = sceneLinkage.getDeviceID();
        this.remoteID = sceneLinkage.getRemoteID();
        this.time = sceneLinkage.getTime();
        this.status = sceneLinkage.getStatus();
    }

    public int getSceneID() {
        return sceneID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Overwrites the five bean-backed fields of this object in place and leaves deviceName,
     * sceneName and type untouched; a null argument changes nothing.
     */
    public void convertSceneLinkage(SceneLinkage sceneLinkage) {
        if (sceneLinkage == null) {
            return;
        }
        this.sceneID = sceneLinkage.getSceneID();
        this.deviceID = sceneLinkage.getDeviceID();
        this.remoteID = sceneLinkage.getRemoteID();
        this.time = sceneLinkage.getTime();
        this.status = sceneLinkage.getStatus();
    }

    /**
     * Builds a new bean from the five shared fields on each call; type and the two names are
     * dropped.
     */
    public SceneLinkage convertTCSceneLinkage() {
        SceneLinkage sceneLinkage = new SceneLinkage();
        sceneLinkage.setSceneID(sceneID);
        sceneLinkage.setDeviceID(deviceID);
        sceneLinkage.setRemoteID(remoteID);
        sceneLinkage.setTime(time);
        sceneLinkage.setStatus(status);
        return sceneLinkage;
    }
}
