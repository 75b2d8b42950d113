/*
 * Holds a camera's picture flip and mirror flags, which FunDevice stores under CONFIG_NAME.
 */
package com.jalvono.smarthome.tc.tcsdk.support.config;

/**
 * The XM "Camera.Param" configuration: picture flip and mirror.
 */
public class CameraParam extends BaseConfig {

    public static final String CONFIG_NAME = "Camera.Param";

    /**
     * Both flags are false until set.
     */
    private boolean pictureFlip;
    private boolean pictureMirror;

    public boolean getPictureFlip() {
        return pictureFlip;
    }

    public void setPictureFlip(boolean pictureFlip) {
        this.pictureFlip = pictureFlip;
    }

    public boolean getPictureMirror() {
        return pictureMirror;
    }

    public void setPictureMirror(boolean pictureMirror) {
        this.pictureMirror = pictureMirror;
    }

    /**
     * FunDevice.setConfig files the config under this name, so a later CameraParam replaces an
     * earlier one.
     */
    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
