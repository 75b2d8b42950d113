// Stand-in for the Intelligoo door reader SDK's scan callback (the SDK is not served by any registry).
package com.intelligoo.sdk;

import java.util.ArrayList;

public interface ScanCallback {

    /** The serials of the readers seen in one scan, with their signal strengths, index by index. */
    void onScanResult(ArrayList<String> usefulDevice, ArrayList<Integer> rssiArray);

    /** Each reader as soon as it is seen. */
    void onScanResultAtOnce(String code, int rssi);
}
