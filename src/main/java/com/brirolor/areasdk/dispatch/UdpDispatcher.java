package com.brirolor.areasdk.dispatch;

import android.util.Log;

import com.brirolor.areasdk.protocol.ReceivedData;
import com.brirolor.areasdk.protocol.UdpSendData;

/**
 * Traces the UDP traffic of UdpService: every datagram taken in and every queued packet on each
 * send pass, at verbose log level.
 */
public class UdpDispatcher {
    private static final String TAG = "UdpDispatcher";
    private static final UdpDispatcher INSTANCE = new UdpDispatcher();

    public static UdpDispatcher getInstance() {
        return INSTANCE;
    }

    public void onReceived(ReceivedData data) {
        Log.v(TAG, "<< " + data.getAddress() + " " + data.getData().length + " bytes");
    }

    public void onSending(UdpSendData sendData) {
        Log.v(TAG, ">> " + sendData.getAddress() + ":" + sendData.getPort() + " id " + sendData.getId());
    }
}
