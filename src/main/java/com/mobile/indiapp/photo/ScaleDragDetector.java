/*
 * Feeds every touch event to a ScaleGestureDetector first, then tracks one pointer itself for
 * drags and flings, and reports all three to a single OnGestureListener. A drag starts only once
 * the move from the down point reaches the touch slop. Drag steps are not reported while a pinch
 * is in progress; the pinch itself arrives through onScale. onTouchEvent returns true for every
 * event, so the view keeps receiving the rest of the gesture.
 */
package com.mobile.indiapp.photo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * GestureDetector on top of the platform's ScaleGestureDetector: pinches become onScale, a
 * one-finger move past the touch slop becomes onDrag, and a lift faster than the minimum fling
 * velocity becomes onFling.
 */
class ScaleDragDetector implements GestureDetector, ScaleGestureDetector.OnScaleGestureListener {

    private final ScaleGestureDetector scaleDetector;
    private final float touchSlop;
    private final float minimumVelocity;
    private OnGestureListener listener;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    private float lastX;
    private float lastY;

    ScaleDragDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Slop and minimum fling velocity come from ViewConfiguration, already scaled to this
        // device's pixels.
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture gets a new VelocityTracker, which is recycled on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float dx = x - lastX;
                float dy = y - lastY;
                // Until the slop is crossed, lastX and lastY stay at the down point. With a 24 px
                // slop, a move of dx 15 and dy 20 (distance 25) starts the drag and reports that
                // whole 25 px step.
                if (!dragging) {
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging && !isScaling()) {
                    if (listener != null) {
                        listener.onDrag(dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                } else if (isScaling()) {
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    lastX = ev.getX();
                    lastY = ev.getY();
                    velocityTracker.addMovement(ev);
                    // Velocity is in pixels per second; a fling is reported when either axis
                    // reaches the minimum, with both velocities negated.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vX = velocityTracker.getXVelocity();
                    float vY = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumVelocity && listener != null) {
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
                // fall through: the tracker is released on up and cancel alike
            case MotionEvent.ACTION_CANCEL:
                // Up falls through to here, so the tracker is freed on both up and cancel; it is
                // null if no down was seen.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Rejecting a NaN or infinite factor returns false, so the platform detector keeps
        // accumulating from the last handled span instead of using this step.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        if (listener != null) {
            listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the pinch go on, so onScale calls follow.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
