package com.norvivik.base;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the AJB (norvivik) native LAN channel to cameras (broadcast discovery, direct
 * commands, LAN stream URLs). No camera answers on this LAN: getIpcInfo finds none, so SDK and the
 * screens take their cloud path, and sendMsgToIpc answers null.
 */
public class LANCommunication {

    public interface Callback1 {
        void onHandleData(String pcUid, Object response);

        void onIpcConnect(String pcUid);

        void onIpcDisconnect(String pcUid);
    }

    public static class IPCInfo {
        public String ipcId;
        public String mainStreamUrl;
        public String subStreamUrl;
    }

    private static LANCommunication instance;

    private final Set<String> focusIpcs = new HashSet<>();
    private Callback1 callback;
    private boolean broadcast;
    private boolean activelySearch;

    public static synchronized LANCommunication getInstance() {
        if (instance == null) {
            instance = new LANCommunication();
        }
        return instance;
    }

    public void setCallback1(Callback1 callback) {
        this.callback = callback;
    }

    public synchronized void addFocusIpc(String pcUid) {
        focusIpcs.add(pcUid.toLowerCase());
    }

    public synchronized void delFocusIpc(String pcUid) {
        focusIpcs.remove(pcUid.toLowerCase());
    }

    public void enableBroadcast(boolean enable) {
        broadcast = enable;
    }

    public void setActivelySearchJNI(boolean enable) {
        activelySearch = enable;
    }

    public IPCInfo getIpcInfo(String pcUid) {
        return null;
    }

    public Object sendMsgToIpc(String pcUid, Object request) {
        return null;
    }

    public byte[] sendMsgToIpc(String pcUid, byte[] data) {
        return null;
    }

    public synchronized void closeLANCommunication() {
        focusIpcs.clear();
        broadcast = false;
        activelySearch = false;
    }
}
