// Stand-in for UMeng share SDK's UMShareAPI (third-party sign-in): no platform app or service here, so every sign-in is cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notSignedIn(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        notSignedIn(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * Reports onStart and then onCancel at once. UMeng's SDK instead opens the platform's sign-in
     * and passes its data to onComplete.
     */
    private void notSignedIn(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onCancel(platform, action);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
