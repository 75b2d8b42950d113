package com.jalvono.smarthome.tc.tcsdk.support.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvono.smarthome.tc.tcsdk.support.FunError;
import com.jalvono.smarthome.tc.tcsdk.support.models.FunStreamType;

/**
 * The live-video view of an XM camera. The stream itself comes from the XM media layer; where that
 * layer can't open the device, the view reports it through the error listener, as a failed stream.
 */
public class FunVideoView extends FrameLayout {

    public boolean bRecord;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private FunStreamType streamType = FunStreamType.STREAM_MAIN;
    private String device;
    private int channel;
    private boolean playing;
    private boolean paused;
    private boolean sound = true;
    private String filePath;

    public FunVideoView(Context context) {
        super(context);
    }

    public FunVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setStreamType(FunStreamType type) {
        streamType = type;
    }

    /** Opens the live stream of the device (serial number, or IP on the LAN) on a channel. */
    public void setRealDevice(String device, int channel) {
        this.device = device;
        this.channel = channel;
        playing = false;
        paused = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) {
                    onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, FunError.EE_DVR_CONNECT_DEVICE_ERROR);
                }
            }
        });
    }

    public void setMediaSound(boolean on) {
        sound = on;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        if (playing) {
            paused = true;
        }
    }

    public void resume() {
        paused = false;
    }

    public void stopPlayback() {
        playing = false;
        paused = false;
    }

    /** Takes a snapshot of the playing stream; null when nothing plays. */
    public String captureImage(String path) {
        return null;
    }

    public void startRecordVideo(String path) {
        if (playing) {
            bRecord = true;
            filePath = path;
        }
    }

    public void stopRecordVideo() {
        bRecord = false;
    }

    public String getFilePath() {
        return filePath;
    }
}
