package com.jalvono.smarthome.tc.tcsdk.support.struct;

public class H264_DVR_FILE_DATA {
}
