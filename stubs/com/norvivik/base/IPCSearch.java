package com.norvivik.base;

/**
 * Stand-in for the AJB (norvivik) native LAN search that waits for a camera to come up after Wi-Fi
 * setup (UDP port 8186). No camera answers here: the search only keeps its callback until stopped.
 */
public class IPCSearch {

    private WiFiOneKeyConfig.Callback callback;
    private boolean searching;

    public void setCallback(WiFiOneKeyConfig.Callback callback) {
        this.callback = callback;
    }

    public void IPCSearchStart(int port, int interval, String serialNumber, boolean sound, boolean autoAdd) {
        searching = true;
    }

    public void IPCSearchStop() {
        searching = false;
        callback = null;
    }

    public void IPCSearchSoundConfirmReset(boolean confirm) {
    }
}
