package com.hik.mcrsdk.rtsp;

public class RtspClient {
}
