package com.norvivik.base;

/**
 * Stand-in for the AJB (norvivik) native two-way audio (RTP talk to a camera). Without the native
 * library no talk channel opens: start answers false.
 */
public class VoiceControllerJni {

    public boolean startVoiceTalkJni(String host, int port, int ssrc) {
        return false;
    }

    public void stopVoiceTalkJni() {
    }
}
