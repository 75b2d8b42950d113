/*
 * Pairs an infrared host's IP and serial string with its list of remotes; the setter keeps the
 * list reference it is given, so getRemoteList returns that same list.
 */
package com.brirolor.areasdk.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An infrared host on the network with the remotes it holds.
 */
public class InfraredGateway implements Serializable {

    private String ip;
    private String num;
    private List<Remote> remoteList;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<Remote> getRemoteList() {
        return remoteList;
    }

    public void setRemoteList(List<Remote> remoteList) {
        this.remoteList = remoteList;
    }

    @Override
    public String toString() {
        // For standard List types, the list's own toString prints each Remote through
        // Remote.toString; an unset list prints as null.
        return "InfraredGateway{ip=" + ip + ", num=" + num + ", remoteList=" + remoteList + "}";
    }
}
