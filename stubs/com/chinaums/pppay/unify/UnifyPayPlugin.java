// Stand-in for China UMS unified pay's UnifyPayPlugin: there is no payment app here, so every payment answers "1000" (cancelled, unpaid).
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {
    public static final String CODE_CANCEL = "1000";

    private static UnifyPayPlugin instance;
    private UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        if (listener != null) {
            listener.onResult(CODE_CANCEL, "支付取消");
        }
    }
}
