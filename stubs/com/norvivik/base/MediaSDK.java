/*
 * Every playback, snapshot, recording and window call returns -1 without acting, and Play never
 * invokes its Callback; the constructor ignores its Context, and SetRootPath and SetHWAccelEnable
 * only store their arguments.
 */
package com.norvivik.base;

import android.content.Context;
import android.view.SurfaceHolder;

/**
 * Stand-in for the AJB (norvivik) native media library (RTSP/P2P receive, H.264 decode, render,
 * snapshot, record). No decoder is present here: Play returns -1 (no stream), and the calls that
 * need a playing handle answer -1.
 */
public class MediaSDK {

    public interface Callback {
        void onResult(int nObject, int msg);

        void onStatusChanged(int handle, int status);

        void onBitrateChanged(int handle, int bytesPerSecond);

        void onPosChanged(int handle, int ms);

        void onNetStatus(int handle, int netStatus);

        void onDownloadPlayPosChanged(int handle, int ms);

        void onResolutionChanged(int handle, int w, int h);
    }

    private String rootPath;
    private boolean hwAccel;

    public MediaSDK(Context context) {
    }

    public void SetRootPath(String path) {
        rootPath = path;
    }

    public void SetHWAccelEnable(boolean enable) {
        hwAccel = enable;
    }

    public int Play(String url, Object window, String ipcId, boolean a, boolean b, Callback callback) {
        return -1;
    }

    public int Play(String url, Object window, boolean a, int b, int c, String d, String ipcId, boolean e, boolean f,
                    Callback callback) {
        return -1;
    }

    public int Stop(int handle) {
        return -1;
    }

    public int CloseSound(int handle) {
        return -1;
    }

    public int Snapshot(int handle, String path) {
        return -1;
    }

    public int RecordStart(int handle, String path) {
        return -1;
    }

    public int RecordStop(int handle) {
        return -1;
    }

    public int SetPlayWindow(int handle, SurfaceHolder holder, boolean a) {
        return -1;
    }

    public int SetPlayWindow(int handle, SurfaceHolder holder, boolean a, boolean b) {
        return -1;
    }

    public int SetBackgroundImage(String ipcId, Object window, boolean a, boolean b, boolean c, boolean d) {
        return -1;
    }
}
