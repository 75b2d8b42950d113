/*
 * Opens a door through the Intelligoo LibDevModel SDK for either a DoorCardPower or a
 * CompanyDoorCardPower; the two paths match apart from the parameter type. Each attempt checks the
 * required fields, builds a LibDevModel whose key is RSA-decrypted with an embedded public key,
 * and calls LibDevModel.openDoor. Results go through the base class's onOpenSuccess and
 * onOpenFailed tagged INTELLIGOO. An attempt can fail in validation, in the call's immediate
 * return code, in the SDK's later result, or by an exception.
 */
package com.mobile.community.manager.bleopendoor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.RSAUtils;

public class IntelligooBleSDKImpl extends BaseBleSDKOptImpl {
    private static final String TAG = IntelligooBleSDKImpl.class.getSimpleName();

    public static final int FIRE_SENSOR_LIMIT = -65;
    public static final int CLICK_ROCK_LIMIT = -85;
    public static final int SENSOR_LIMIT = -80;
    public static final int LONG_DISTANCE_LIMIT = -110;

    private static final int SCAN_DURATION = 2000;

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onOpenDoor(Context context, final IOpenListener openListener, DoorCardPower power) {
        // The base class runs first with the listener; every result below is reported through its
        // onOpenSuccess and onOpenFailed rather than through openListener directly.
        super.onOpenDoor(context, openListener, power);
        LogUtils.d(TAG, "智果开门:" + power.getEquipmentMac());
        // Fields are checked in the order code, MAC, type, key, and the first empty one picks the
        // error; e.g. an empty code and an empty MAC gives SN_NULL.
        if(TextUtils.isEmpty(power.getEquipmentCode())){
            onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.SN_NULL);
            return;
        }
        if(TextUtils.isEmpty(power.getEquipmentMac())){
            onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.MAC_NULL);
            return;
        }
        if(TextUtils.isEmpty(power.getEquipmentType())){
            onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.DEVICE_TYPE_NULL);
            return;
        }
        if(TextUtils.isEmpty(power.getEquipmentKey())){
            onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.KEY_NULL);
            return;
        }

        try {
            // A nonzero immediate return is reported as a failure with that code. The SDK also
            // calls setResult, where 0 means opened and any other value is passed on as the error
            // code.
            int returnCode = LibDevModel.openDoor(context, getLibDev(power), new LibInterface.ManagerCallback() {
                @Override
                public void setResult(int result, Bundle bundle) {
                    LogUtils.d(TAG, "setResult i:" + result);
                    if (result == 0) {
                        onOpenSuccess(BleSDKType.INTELLIGOO);
                    } else {
                        onOpenFailed(BleSDKType.INTELLIGOO, result);
                    }

                }
            });
            LogUtils.d(TAG, "resultCode:" +returnCode);
            if (returnCode != 0) {
                onOpenFailed(BleSDKType.INTELLIGOO, returnCode);
            }
        } catch (Exception e) {
            // Any exception, including one raised while building the model, becomes
            // OPEN_EXCEPTION.
            e.printStackTrace();
            LogUtils.d(TAG, "Exception:" + e.toString());
            onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.OPEN_EXCEPTION);
        }
    }

    /**
     * Same sequence as the DoorCardPower overload, reading a company door permission.
     */
    @Override
    public void onOpenDoor(Context context, final IOpenListener openListener, CompanyDoorCardPower power) {
        super.onOpenDoor(context, openListener, power);
        LogUtils.d(TAG, "智果开门:" + power.getEquipmentMac());
        if(TextUtils.isEmpty(power.getEquipmentCode())){
            onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.SN_NULL);
            return;
        }
        if(TextUtils.isEmpty(power.getEquipmentMac())){
            onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.MAC_NULL);
            return;
        }
        if(TextUtils.isEmpty(power.getEquipmentType())){
            onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.DEVICE_TYPE_NULL);
            return;
        }
        if(TextUtils.isEmpty(power.getEquipmentKey())){
            onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.KEY_NULL);
            return;
        }

        try {
            int returnCode = LibDevModel.openDoor(context, getLibDev(power), new LibInterface.ManagerCallback() {
                @Override
                public void setResult(int result, Bundle bundle) {
                    LogUtils.d(TAG, "setResult i:" + result);
                    if (result == 0) {
                        onOpenSuccess(BleSDKType.INTELLIGOO);
                    } else {
                        onOpenFailed(BleSDKType.INTELLIGOO, result);
                    }

                }
            });
            LogUtils.d(TAG, "resultCode:" +returnCode);
            if (returnCode != 0) {
                onOpenFailed(BleSDKType.INTELLIGOO, returnCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "Exception:" + e.toString());
            onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.OPEN_EXCEPTION);
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        LogUtils.d(TAG, "onDestory...");
    }

    @Override
    protected void onOpenSuccess(BleSDKType sdkType) {
        super.onOpenSuccess(sdkType);
    }

    /**
     * Builds the SDK model: serial, MAC and type come straight from the permission, and the key is
     * decrypted through RSAUtils. If decryption throws, the error is only logged and the stored
     * key is used unchanged. A decrypted key has every space removed, e.g. " ab cd " becomes
     * "abcd".
     */
    private LibDevModel getLibDev(DoorCardPower power) {
        LibDevModel libDevModel = new LibDevModel();
        String libkey = power.getEquipmentKey();
        try {
            libkey = RSAUtils.decryptByPublicKey(libkey,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVuTsWWgGFMKp8PlD2MwQ2IAYoI35OPtyWhyu8WVrxBDdFUMoyeft893VKyTR8LC5OU3r6u1cBLZhFdyOBLvGf907ow6981lQRlE7KsDrOwltkNVg7fdlySeehGYYRaWjgkVxZOlI0RpdnDF3AhplD8x3tCaD0UXiF3qFZwF7JAwIDAQAB");
            if (!TextUtils.isEmpty(libkey)) {
                libkey = libkey.trim();
                libkey = libkey.replace(" ", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        libDevModel.devSn = power.getEquipmentCode();
        libDevModel.devMac = power.getEquipmentMac();
        // A non-numeric type makes Integer.parseInt throw NumberFormatException, which onOpenDoor
        // reports as OPEN_EXCEPTION.
        libDevModel.devType = Integer.parseInt(power.getEquipmentType());
        libDevModel.eKey = libkey;
        return libDevModel;
    }

    /**
     * Same construction as the DoorCardPower version, using the company permission's fields.
     */
    private LibDevModel getLibDev(CompanyDoorCardPower power) {
        LibDevModel libDevModel = new LibDevModel();
        String libkey = power.getEquipmentKey();
        try {
            libkey = RSAUtils.decryptByPublicKey(libkey,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVuTsWWgGFMKp8PlD2MwQ2IAYoI35OPtyWhyu8WVrxBDdFUMoyeft893VKyTR8LC5OU3r6u1cBLZhFdyOBLvGf907ow6981lQRlE7KsDrOwltkNVg7fdlySeehGYYRaWjgkVxZOlI0RpdnDF3AhplD8x3tCaD0UXiF3qFZwF7JAwIDAQAB");
            if (!TextUtils.isEmpty(libkey)) {
                libkey = libkey.trim();
                libkey = libkey.replace(" ", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        libDevModel.devSn = power.getEquipmentCode();
        libDevModel.devMac = power.getEquipmentMac();
        libDevModel.devType = Integer.parseInt(power.getEquipmentType());
        libDevModel.eKey = libkey;
        return libDevModel;
    }
}
