/*
 * Holds a scene's ID and name; sceneID is the value that DeviceLinkage, SceneLinkage and TimedTask
 * keep in their own sceneID fields.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * A scene of a gateway.
 */
public class Scene implements Serializable {

    private int sceneID;
    private String name;

    public int getSceneID() {
        return sceneID;
    }

    public void setSceneID(int sceneID) {
        this.sceneID = sceneID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Scene{sceneID=" + sceneID + ", name=" + name + "}";
    }
}
