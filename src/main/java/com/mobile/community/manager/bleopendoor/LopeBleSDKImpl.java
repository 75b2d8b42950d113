/*
 * Adapts the LopeAPI Bluetooth lock library to the shared door-opening operations of the base
 * class. onInit creates the LopeAPI instance on the application context, registers the listener
 * and initialises it with the authorisation key. Both onOpenDoor overloads then send the card's
 * equipment MAC, its RSA-decrypted equipment key and its firmware version to openLockByKey.
 * Results come back asynchronously through mLopeStateListener, which passes open success and
 * failure to the base class tagged BleSDKType.LOPE. The open and destroy methods call
 * LopeAPI.get(), so they rely on onInit having created the instance.
 */
package com.mobile.community.manager.bleopendoor;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jalvono.library.BaseApplication;
import com.dranoto.smartlife.frame.model.Lock;
import com.dranoto.smartlife.sdk.ILopeStateListener;
import com.dranoto.smartlife.sdk.LopeAPI;
import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.RSAUtils;

import java.util.List;

public class LopeBleSDKImpl extends BaseBleSDKOptImpl {
	
    private static final String TAG = "LopeBleSDKImpl";

    public static final int CLICK_ROCK_LIMIT = -85;
    public static final int FIRE_SENSOR_LIMIT = -65;
    public static final int SENSOR_LIMIT = -80;
    public static final int LONG_DISTANCE_LIMIT = -110;
	
	
    private static final String KEY = "YOUR_LOPE_APP_KEY"; // 诺普顿授权码

    private static final int SCAN_DURATION = 2000; // 诺普顿搜索时间限制
    @SuppressWarnings("unused")
    private static final int LONG_SCAN_DURATION = 3000; // 诺普顿搜索时间限制
    
    private int mScanDuration = SCAN_DURATION;
    
    /**
     * Receives every LopeAPI callback. Only the open result is forwarded to the base class, and
     * only a grouped scan result stops scanning; the other callbacks just log.
     */
    private ILopeStateListener mLopeStateListener = new ILopeStateListener() {

		@Override
		public void onScanFail(int errCode) {
			
		}

		@Override
		public void onScanDetectedTogether(List<Lock> locks) {
			LogUtils.d(TAG, "onScanDetectedTogether...");
			// When locks are reported together, the scan duration goes back to its default before
			// the scan is stopped.
			mScanDuration = SCAN_DURATION;
			LopeAPI.get().stopScan();
		}

		@Override
		public void onScanDetectedImmediately(Lock lock) {
			LogUtils.d(TAG, "onScanDetectedImmediately...");
		}

		@Override
		public void onOpenSuccess() {
			LogUtils.d(TAG, "onOpenSuccess...");
			// The call is qualified with the outer instance because this anonymous class declares
			// a method with the same name, so an unqualified call would recurse into itself.
			LopeBleSDKImpl.this.onOpenSuccess(BleSDKType.LOPE);
		}

		@Override
		public void onOpenFailed(int errCode) {
			LogUtils.d(TAG, "onOpenFailed...i->" + errCode);
			LopeBleSDKImpl.this.onOpenFailed(BleSDKType.LOPE, errCode);
		}

		@Override
		public void onDisconnected() {
			LogUtils.d(TAG, "onDisconnected...");
		}

		@Override
		public void onConnected() {
			LogUtils.d(TAG, "onConnected...");
		}

		@Override
		public void onUnauthorized() {
			LogUtils.d(TAG, "onUnauthorized...");
		}

		@Override
		public void onScanning() {
			LogUtils.d(TAG, "onScanning...");
		}

		@Override
		public void onPasswordError() {
			LogUtils.d(TAG, "onPasswordError...");
		}

		@Override
		public void onInitSuccess() {
			LogUtils.d(TAG, "onInitSuccess...");
		}

		@Override
		public void onInitFail() {
			LogUtils.d(TAG, "onInitFail...");
		}

		@Override
		public void onScanUnknownDevice(BluetoothDevice device,
				int rssi, byte[] scanResult) {
			LogUtils.d(TAG, "onScanUnknownDevice...");
		}

		@Override
		public void onSetLockSetSuccess() {
			LogUtils.d(TAG, "onSetLockSetSuccess...");
		}

		@Override
		public void onSetLockSetFail() {
			LogUtils.d(TAG, "onSetLockSetFail...");
		}
	};

	@Override
	public void onInit() {
        super.onInit();
        LogUtils.d(TAG, "onInit...");
		// Uses the application-wide context, so the SDK instance does not depend on the Context
		// later passed to onOpenDoor.
		LopeAPI.create(BaseApplication.getApplication(), true);
        // The listener is registered before init so that onInitSuccess or onInitFail has somewhere
        // to arrive.
        LopeAPI.get().setListener(mLopeStateListener);
        LopeAPI.get().init(KEY);
	}
	
	@Override
	public void onOpenDoor(Context context, IOpenListener openListener,
			DoorCardPower doorCardPower) {
		super.onOpenDoor(context, openListener,doorCardPower);
        // A null card skips the unlock entirely, so nothing from this class reports an open result
        // for it.
        if (null != doorCardPower) {
	        LogUtils.d(TAG,"诺普顿开门:" +
	        		"mac->" + doorCardPower.getEquipmentMac() +
	        		" fwVersion:" + doorCardPower.getFwVersion());
	        // The key sent to the lock is the decrypted value, so a failed decryption sends an
	        // empty string rather than throwing.
	        LopeAPI.get().openLockByKey(doorCardPower.getEquipmentMac(),
	        		getRsaKey(doorCardPower.getEquipmentKey()),
	        		doorCardPower.getFwVersion());
		}
	}

	@Override
	public void onOpenDoor(Context context, IOpenListener openListener,
			CompanyDoorCardPower companyDoorCardPower) {
		super.onOpenDoor(context, openListener,companyDoorCardPower);
        if (null != companyDoorCardPower) {
	        LogUtils.d(TAG,"诺普顿开门:" +
	        		"mac->" + companyDoorCardPower.getEquipmentMac() +
	        		" fwVersion:" + companyDoorCardPower.getFwVersion());
	        LopeAPI.get().openLockByKey(companyDoorCardPower.getEquipmentMac(),
	        		getRsaKey(companyDoorCardPower.getEquipmentKey()),
	        		companyDoorCardPower.getFwVersion());
		}
	}

	@Override
	public void onDestory() {
		super.onDestory();
        // A failure while releasing the SDK is printed instead of propagated, so teardown can
        // still finish.
        try {
        	LopeAPI.get().destroy();//释放关闭SDK
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Decrypts the server-supplied equipment key with the embedded public key; on any exception it
	 * returns the empty string it started with.
	 */
	private String getRsaKey(String rsaKey) {
		String result = "";
		try {
			String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVuTsWWgGFMKp8PlD2MwQ2IAYoI35OPtyWhyu8WVrxBDdFUMoyeft893VKyTR8LC5OU3r6u1cBLZhFdyOBLvGf907ow6981lQRlE7KsDrOwltkNVg7fdlySeehGYYRaWjgkVxZOlI0RpdnDF3AhplD8x3tCaD0UXiF3qFZwF7JAwIDAQAB";
			result = RSAUtils.decryptByPublicKey(rsaKey, publickey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
