/*
 * Forwards a Runnable to View.postOnAnimation so it runs on the view's next animation frame; that
 * call needs API 16 or later.
 */
package com.mobile.community.image.selection.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public SDK16() {
    }

    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
