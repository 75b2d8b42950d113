/*
 * Contract for a camera stream player: set the camera and slot index, play, snapshot, record,
 * talk, switch stream type and release.
 */
package com.jalvono.smarthome.norvivik.interfaces;

import com.jalvono.smarthome.norvivik.AJBMediaActivity;
import com.norvivik.SDKCommonDef;

public interface IPlayer {

    void setIpc(int idex, SDKCommonDef.IpcInfomation ipcInfo);

    void setIndex(int index);

    void play();

    void snapshot();

    void record();

    void talk();

    void changeStreamType();

    void release();

    void setContext(AJBMediaActivity context);

    /**
     * Report the current playback and talk state.
     */
    boolean isPlaying();
    boolean isTalking();
}
