// Stand-in for the Intelligoo door reader SDK's callback holder (the SDK is not served by any registry).
package com.intelligoo.sdk;

import android.os.Bundle;

public class LibInterface {

    public interface ManagerCallback {
        /** result 0: the door opened; other values are error codes. */
        void setResult(int result, Bundle bundle);
    }
}
