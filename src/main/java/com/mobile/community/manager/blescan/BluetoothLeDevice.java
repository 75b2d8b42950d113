/*
 * Holds one Bluetooth LE scan hit, namely the device, its raw advertising bytes and its RSSI, so
 * it can be passed between Android components as a Parcelable. It is built either from the legacy
 * scan callback arguments or from a Lollipop ScanResult. Device, record and RSSI are fixed at
 * construction, while firmware version and name are filled in afterwards through setters.
 */
package com.mobile.community.manager.blescan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public class BluetoothLeDevice implements Parcelable {

	private final BluetoothDevice mBluetoothDevice;
	private final byte[] mScanRecord;
	private final int mRssi;

	/**
	 * Stays 0 until setFwVersion is called.
	 */
	private int mFwVersion;
	private String mName;

	public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
		mBluetoothDevice = device;
		mRssi = rssi;
		mScanRecord = scanRecord;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BluetoothLeDevice(ScanResult scanResult) {
		mBluetoothDevice = scanResult.getDevice();
		mRssi = scanResult.getRssi();
		// The record is null when the ScanResult carries none, and getScanRecord then returns
		// null.
		mScanRecord = scanResult.getScanRecord() != null ? scanResult.getScanRecord().getBytes() : null;
	}

	public BluetoothDevice getBluetoothDevice() {
		return mBluetoothDevice;
	}

	public byte[] getScanRecord() {
		return mScanRecord;
	}
	
	public int getRssi() {
		return mRssi;
	}
	
	public int getFwVersion() {
		return mFwVersion;
	}

	public void setFwVersion(int fwVersion) {
		mFwVersion = fwVersion;
	}
	
	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public static final Parcelable.Creator<BluetoothLeDevice> CREATOR = new Parcelable.Creator<BluetoothLeDevice>() {

		@Override
		public BluetoothLeDevice createFromParcel(Parcel source) {
			return new BluetoothLeDevice(source);
		}

		@Override
		public BluetoothLeDevice[] newArray(int size) {
			// 组装数组
			return new BluetoothLeDevice[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor exactly, so any new
		// field goes into both methods at the same position.
		dest.writeParcelable(mBluetoothDevice, flags);
		dest.writeByteArray(mScanRecord);
		dest.writeInt(mRssi);
		dest.writeInt(mFwVersion);
		dest.writeString(mName);
	}

	protected BluetoothLeDevice(Parcel source) {
		mBluetoothDevice = source.readParcelable(BluetoothDevice.class
				.getClassLoader());
		// createByteArray restores the null that writeByteArray writes for a missing record.
		mScanRecord = source.createByteArray();
		mRssi = source.readInt();
		mFwVersion = source.readInt();
		mName = source.readString();
	}

}
