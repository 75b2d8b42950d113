package com.jalvono.smarthome.tc.tcsdk.support.widget;

public class FunVideoView {
}
