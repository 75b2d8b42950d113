package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;

/**
 * A gateway found on the local network: serial number, IP, name, kind (3 gateway, 2 infrared
 * host) and the password to use with it, if known.
 */
public class Machine implements Serializable {

    private String num;
    private String ip;
    private String name;
    private int machineType;
    private String password;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "Machine{num=" + num + ", ip=" + ip + ", name=" + name + ", machineType=" + machineType + ", password=" + password + "}";
    }
}
