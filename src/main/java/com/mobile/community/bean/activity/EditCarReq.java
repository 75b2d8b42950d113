/*
 * Plain request bean describing a car to edit: a previous and a current plate number, descriptive
 * strings, two image strings and an auto-lock switch. Unlike the other request beans here, it does
 * not extend BaseBeanReq and names no service method.
 */
package com.mobile.community.bean.activity;

public class EditCarReq {

	/**
	 * 是否开启自动欠费车锁封车(1：开启 0：关闭)
	 */
	private int isAutoLockCar;
	private String oldPlateNo;
	private String carBrand;
	private String plateNo;
	private String vechileMode;
	private String vechileColor;
	private String purchaseTime;
	/**
	 * vechileImage and drivingLicenseImage have package visibility, unlike the private fields
	 * above, so classes in this package can also write them directly.
	 */
	String vechileImage;
	String drivingLicenseImage;

	/**
	 * Returns 0 when never set, which the field's comment defines as off, so a caller must set 1
	 * explicitly to turn the lock on.
	 */
	public int getIsAutoLockCar() {
		return isAutoLockCar;
	}

	public void setIsAutoLockCar(int isAutoLockCar) {
		this.isAutoLockCar = isAutoLockCar;
	}

	public String getOldPlateNo() {
		return oldPlateNo;
	}

	public void setOldPlateNo(String oldPlateNo) {
		this.oldPlateNo = oldPlateNo;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getVechileMode() {
		return vechileMode;
	}

	public void setVechileMode(String vechileMode) {
		this.vechileMode = vechileMode;
	}

	public String getVechileColor() {
		return vechileColor;
	}

	public void setVechileColor(String vechileColor) {
		this.vechileColor = vechileColor;
	}

	public String getPurchaseTime() {
		return purchaseTime;
	}

	public void setPurchaseTime(String purchaseTime) {
		this.purchaseTime = purchaseTime;
	}

	public String getVechileImage() {
		return vechileImage;
	}

	public void setVechileImage(String vechileImage) {
		this.vechileImage = vechileImage;
	}

	public String getDrivingLicenseImage() {
		return drivingLicenseImage;
	}

	public void setDrivingLicenseImage(String drivingLicenseImage) {
		this.drivingLicenseImage = drivingLicenseImage;
	}

}
