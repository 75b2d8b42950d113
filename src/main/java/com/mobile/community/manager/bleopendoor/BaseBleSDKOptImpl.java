/*
 * Base class for door-open implementations. It keeps the listener from the latest onOpenDoor call
 * and delivers success and failure results to it on the main thread through a Handler. Subclasses
 * call super.onOpenDoor first and report through onOpenSuccess and onOpenFailed.
 */
package com.mobile.community.manager.bleopendoor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.bean.card.DoorCardPower;

public abstract class BaseBleSDKOptImpl implements OnBleSDKOptListener{
    public static final int DEFAULT_SENSOR_LIMIT = -80;
    public static final int DEFAULT_CLICK_ROCK_LIMIT = -90;
    public static final int DEFAULT_LONG_DISTANCE_LIMIT = -110;
    public static final int DEFAULT_FIRE_SENSOR_LIMIT = -65;
    protected IOpenListener mOpenListener;
    /**
     * Bound to the main looper, so posted results run on the UI thread whatever thread reports
     * them.
     */
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onInit() {

    }


    @Override
    public void onOpenDoor(Context context, IOpenListener mOpenListener, DoorCardPower doorCardPower) {
        this.mOpenListener = mOpenListener;
    }

    @Override
    public void onOpenDoor(Context context, IOpenListener mOpenListener, CompanyDoorCardPower doorCardPower) {
        this.mOpenListener = mOpenListener;
    }

    @Override
    public void onDestory() {

    }

    protected void onOpenSuccess(final BleSDKType bleSDKType) {
        // Copied into a final local, so the result goes to the listener current at post time even
        // if a later onOpenDoor replaces mOpenListener. A null listener drops the result.
        final IOpenListener listener = mOpenListener;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onOpenSuccess(bleSDKType);
                }
            });
        }
    }

    /**
     * opType is passed to the listener unchanged, so subclasses choose the final code, such as
     * AJB_OPEN_FAILD plus a status byte.
     */
    protected void onOpenFailed(final BleSDKType bleSDKType, final int opType) {
        final IOpenListener listener = mOpenListener;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onOpenFailed(bleSDKType, opType);
                }
            });
        }
    }
}
