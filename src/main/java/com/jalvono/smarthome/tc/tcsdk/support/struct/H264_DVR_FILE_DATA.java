package com.jalvono.smarthome.tc.tcsdk.support.struct;

/**
 * One recording file on an XM device.
 */
public class H264_DVR_FILE_DATA {
    public int ch;
    public int size;
    public String sFileName;
}
