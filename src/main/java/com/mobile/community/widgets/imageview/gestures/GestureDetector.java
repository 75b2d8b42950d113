/*
 * Contract for a detector that is fed touch events, reports gestures to an OnGestureListener and
 * says whether scaling is underway.
 */
package com.mobile.community.widgets.imageview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

    public void setOnGestureListener(OnGestureListener listener);

}
