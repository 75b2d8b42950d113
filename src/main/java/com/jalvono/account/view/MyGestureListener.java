/*
 * Builds a string from single taps in the bottom fifth of the screen. It appends one marker for a
 * tap in the left quarter and another for a tap in the right quarter. A tap anywhere else clears
 * the string. When the string exactly equals standardString, the tap navigates to
 * "/main/swtich_url".
 */
package com.jalvono.account.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Records taps in the bottom-left and bottom-right corners of the screen; the sequence
 * left-right-left-right-left opens the URL switch screen.
 */
public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final String TAG = "MyGestureListener";

    Context mContext;
    /**
     * Target sequence. It is compared for exact equality with the whole accumulated buffer.
     */
    private String standardString = "左右左右左";
    /**
     * Shared across taps for the listener's lifetime and only cleared by a tap outside both corner
     * zones.
     */
    private StringBuffer gestureData = new StringBuffer();
    public MyGestureListener(Context context){
        mContext = context;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        addGestureData(e);
        // The check runs after each tap is recorded. Extra corner taps beyond the target length
        // keep the buffer from matching.
        if (trigger()){
            ARouter.getInstance().build("/main/swtich_url").navigation(mContext);
            return true;
        }
        return super.onSingleTapUp(e);
    }

    private boolean trigger(){
        LogUtils.d(TAG, gestureData.toString());
        return standardString.equals(gestureData.toString());
    }

    private void addGestureData(MotionEvent e) {

        // Uses raw screen coordinates against the system display size. On a 1000×2000 screen, taps
        // with y > 1600 count: x in (0, 250) is left, x in (750, 1000) is right.
        if (e.getRawY() > Resources.getSystem().getDisplayMetrics().heightPixels * 0.8) {
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            if (e.getRawX() > 0 && e.getRawX() < screenWidth * 0.25) {
                gestureData.append("左");
                LogUtils.d(TAG, "左");
            } else if (e.getRawX() > screenWidth * 0.75 && e.getRawX() < screenWidth) {
                gestureData.append("右");
                LogUtils.d(TAG, "右");
            } else {
                // StringBuffer.delete clamps the end to the length, so passing capacity() empties
                // the buffer.
                gestureData.delete(0, gestureData.capacity());
                LogUtils.d(TAG, "delete");
            }
        } else {
            gestureData.delete(0, gestureData.capacity());
        }
    }
}
