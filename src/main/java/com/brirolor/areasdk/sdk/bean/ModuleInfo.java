package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * The Wi-Fi module that answered a Wi-Fi setup: its MAC and the address it answered from.
 */
public class ModuleInfo implements Serializable {

    private String mac;
    private String ip;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "ModuleInfo{mac=" + mac + ", ip=" + ip + "}";
    }
}
