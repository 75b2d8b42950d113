/*
 * Describes one vehicle record as a Serializable bean: identity, plate and model details, audit
 * state, image addresses and a list item type. Two helper methods turn the stored vehicle image
 * string and driving-licence image string into ImageItem lists for image display code. Each helper
 * returns an empty list when its string is null or empty.
 */
package com.mobile.community.bean.activity;

import android.text.TextUtils;

import com.mobile.community.image.selection.util.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCarInfo implements Serializable {

  /**
   * A fixed serialVersionUID keeps serialized instances readable across compatible edits to this
   * class. Changing it makes earlier serialized data fail to deserialize.
   */
  private static final long serialVersionUID = 932088148144640732L;

  private String carBrand; //品牌名称
   private boolean isSelected; //是否选中
   private String plateNo;  //车牌号
   private String vechileMode;   //车型号
   /**
    * vechileImage and drivingLicenseImage have package access, so classes in this package can read
    * or write them without going through the getters.
    */
   String vechileImage; //车辆图片地址
   private String vechileColor; //车颜色
   private String purchaseTime; //购买时间
   private String applyTime;    //申请时间
   String drivingLicenseImage;   //行驶证
   private String phoneNo;   //手机号码
   private String registedFlag;  //注册标志
   private int verification;    //验证标志
   private String accountId;   // 账户编号
   private int auditStatus;
   private String auditReason;
  private long carId;
  private int isAutoLockCar;



  /**
   * itemType starts at 2 on every new instance until setItemType changes it.
   */
  private int itemType = 2;

  public int getIsAutoLockCar() {
    return isAutoLockCar;
  }

  public void setIsAutoLockCar(int isAutoLockCar) {
    this.isAutoLockCar = isAutoLockCar;
  }

  public long getCarId() {
    return carId;
  }

  public void setCarId(long carId) {
    this.carId = carId;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
  public String getCarBrand() {
    return carBrand;
  }

  public void setCarBrand(String carBrand) {
    this.carBrand = carBrand;
  }

  public String getAccountId() {
    return accountId;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public String getPhoneNo() {
    return phoneNo;
  }

  public void setPhoneNo(String phoneNo) {
    this.phoneNo = phoneNo;
  }

  public String getRegistedFlag() {
    return registedFlag;
  }

  public void setRegistedFlag(String registedFlag) {
    this.registedFlag = registedFlag;
  }

  public int getVerification() {
    return verification;
  }

  public void setVerification(int verification) {
    this.verification = verification;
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

  public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

  public String getApplyTime() {
    return applyTime;
  }

  public void setApplyTime(String applyTime) {
    this.applyTime = applyTime;
  }

  /**
   * Builds a new list on each call. When drivingLicenseImage is null or empty, the list is empty.
   * Otherwise it holds exactly one ImageItem whose image key and image path are both that same
   * string.
   */
  public List<ImageItem> getDriviingImageItems(){
    List<ImageItem> imageItems = new ArrayList<ImageItem>();
    if (TextUtils.isEmpty(drivingLicenseImage)) return imageItems;
    ImageItem item = new ImageItem();
    item.setImageKey(drivingLicenseImage);
    item.setImagePath(drivingLicenseImage);
    imageItems.add(item);
    return imageItems;
  }

  public int getAuditStatus() {
    return auditStatus;
  }

  public void setAuditStatus(int auditStatus) {
    this.auditStatus = auditStatus;
  }

  public String getAuditReason() {
    return auditReason;
  }

  public void setAuditReason(String auditReason) {
    this.auditReason = auditReason;
  }

  /**
   * Built the same way as getDriviingImageItems but from vechileImage. Each call returns a fresh
   * list, so adding items to it does not change this object.
   */
  public List<ImageItem> getVechileImageItems(){
    List<ImageItem> imageItems = new ArrayList<ImageItem>();
    if (TextUtils.isEmpty(vechileImage)) return imageItems;
    ImageItem item = new ImageItem();
    item.setImageKey(vechileImage);
    item.setImagePath(vechileImage);
    imageItems.add(item);
    return imageItems;
  }

  public int getItemType() {
    return itemType;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }
}
