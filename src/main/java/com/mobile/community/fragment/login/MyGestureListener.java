/*
 * Watches for a hidden tap sequence along the bottom edge of the screen and opens
 * SwtichUrlNewActvity when the sequence is complete. addGestureData sorts each single tap into a
 * shared buffer, and trigger compares the whole buffer with the target sequence.
 */
package com.mobile.community.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mobile.community.activity.SwtichUrlNewActvity;
import com.mobile.community.utils.LogUtils;

public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

    Context mContext;
    private StringBuffer gestureData = new StringBuffer();
    /**
     * Five taps: left, right, left, right, left. The buffer must equal this exactly, so a stray
     * left tap before the sequence blocks the match until a middle or upper tap clears the buffer.
     */
    private String standardString = "左右左右左";

    public MyGestureListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        addGestureData(e);
        if (trigger()) {
            Intent intent = new Intent(mContext, SwtichUrlNewActvity.class);
            mContext.startActivity(intent);
            return true;
        }
        return super.onSingleTapUp(e);
    }

    /**
     * 1.保存屏幕一定区域内的单击数据，2.如果数据list符合标准的触发数据就执行跳转
     */
    private boolean trigger() {
        LogUtils.d(gestureData.toString());
        if (standardString.equals(gestureData.toString())) {
            return true;
        }
        return false;
    }

    private void addGestureData(MotionEvent e) {
        // Only taps below 80% of the screen height count; on a 1920-pixel-tall screen rawY must
        // exceed 1536, and any higher tap clears the buffer.
        if (e.getRawY() > Resources.getSystem().getDisplayMetrics().heightPixels * 0.8) {
            // 左右左右左
            int x = Resources.getSystem().getDisplayMetrics().widthPixels;
            // With a width of 1080, x below 270 adds left, above 810 adds right, and anything in
            // between resets.
            if (e.getRawX() > 0 && e.getRawX() < 0.25 * x) {
                gestureData.append("左");
                LogUtils.d("左");
            } else if (e.getRawX() > 0.75 * x && e.getRawX() < x) {
                gestureData.append("右");
                LogUtils.d("左");
            } else {
                // delete clamps the end index to the current length, so passing the capacity
                // empties the whole buffer.
                gestureData.delete(0, gestureData.capacity());
                LogUtils.d("delete");
            }
        } else {
            gestureData.delete(0, gestureData.capacity());
        }
    }

}
