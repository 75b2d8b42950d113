/*
 * Hands out one lazily created SDK implementation per BleSDKType, calling onInit once when it is
 * created; LOPE and AJB have their own instances and every other type shares the Intelligoo one.
 * destoryBleSDK calls onDestory on each live instance and clears it, so the next request builds
 * and initializes a fresh one.
 */
package com.mobile.community.manager.bleopendoor;

/**
 * 用于创建操作智能锁的实例
 */

public class BleOpenDoorFactory {
    private static BaseBleSDKOptImpl IntelligooBleSDKImpl = null;
    private static  BaseBleSDKOptImpl mLopeBleSDKImpl = null;
    private static  BaseBleSDKOptImpl mAjbBleSDKImpl = null;

    public static BaseBleSDKOptImpl createBleSDKOpt(BleSDKType sdkType) {
        switch (sdkType) {
            case LOPE:
                if(mLopeBleSDKImpl == null){
                    mLopeBleSDKImpl = new LopeBleSDKImpl();
                    mLopeBleSDKImpl.onInit();
                }
                return mLopeBleSDKImpl;
            case AJB:
                if(mAjbBleSDKImpl == null){
                    mAjbBleSDKImpl = new AjbBleSDKImpl();
                    mAjbBleSDKImpl.onInit();
                }
                return mAjbBleSDKImpl;
            default:
                if (IntelligooBleSDKImpl == null) {
                    IntelligooBleSDKImpl = new IntelligooBleSDKImpl();
                    IntelligooBleSDKImpl.onInit();
                }
                return IntelligooBleSDKImpl;

        }


    }

    public static void destoryBleSDK() {
        if (IntelligooBleSDKImpl != null) {
            IntelligooBleSDKImpl.onDestory();
            IntelligooBleSDKImpl = null;
        }

        if(mLopeBleSDKImpl != null){
            mLopeBleSDKImpl.onDestory();
            mLopeBleSDKImpl = null;
        }

        if(mAjbBleSDKImpl != null){
            mAjbBleSDKImpl.onDestory();
            mAjbBleSDKImpl = null;
        }


    }
}
