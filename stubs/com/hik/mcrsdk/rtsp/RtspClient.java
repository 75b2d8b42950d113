package com.hik.mcrsdk.rtsp;

/**
 * Stand-in for Hikvision's native RTSP client library: only its start-up call.
 */
public class RtspClient {

    public static void initLib() {
    }
}
