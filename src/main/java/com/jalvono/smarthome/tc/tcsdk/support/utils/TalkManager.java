package com.jalvono.smarthome.tc.tcsdk.support.utils;

import com.jalvono.smarthome.tc.tcsdk.support.models.FunDevice;

/**
 * Two-way audio with an XM camera: the talk session (thread) and the push-to-talk state. The
 * audio itself runs in the XM media layer; a session starts only on a logged-in device.
 */
public class TalkManager {

    private final FunDevice device;
    private boolean threadRunning;
    private boolean talking;
    private boolean talkSound = true;

    public TalkManager(FunDevice device) {
        this.device = device;
    }

    public void onStartThread() {
        threadRunning = device != null && device.hasLogin();
    }

    public void onStopThread() {
        threadRunning = false;
        talking = false;
    }

    public void onStartTalk() {
        talking = threadRunning;
    }

    public void onStopTalk() {
        talking = false;
    }

    public void setTalkSound(boolean on) {
        talkSound = on;
    }

    public boolean isTalking() {
        return talking;
    }
}
