package com.jalvono.smarthome.tc.tcsdk.support.config;

/**
 * What an XM alarm triggers: recording and snapshots on the channels set in the masks (hex text).
 */
public class AlarmEvent {
    public boolean RecordEnable;
    public String RecordMask = "0x00000000";
    public boolean SnapEnable;
    public String SnapShotMask = "0x00000000";
}
