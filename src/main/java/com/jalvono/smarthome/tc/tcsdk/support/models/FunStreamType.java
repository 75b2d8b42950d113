/*
 * Picks the stream a video view opens; FunVideoView starts on STREAM_MAIN.
 */
package com.jalvono.smarthome.tc.tcsdk.support.models;

public enum FunStreamType {
    STREAM_MAIN,
    STREAM_SECONDARY
}
