/*
 * Gesture detector contract: consumes touch events, reports to a listener, tracks scaling.
 */
package com.mobile.indiapp.photo;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);

    boolean isScaling();

}
