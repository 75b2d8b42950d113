/*
 * Holds the full detail of one visitor authorization. It covers the authorizer and their mobile,
 * the visitor's name, mobile, address and plate number, a validity type and a visit date. It also
 * holds drive and device flags, a gate password, a share URL, a status string, a QR code string
 * and the list of VisitorAuthRecordInfo visit records. Every field is set and read directly, with
 * no derived values or checks.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class VisitorAuthDetailInfoRes {
	 private String authorizer ;
     private  String authMobile;
     private  String visitorName;
     private  String visitorMobile;
     private  String visitorAddress;
     /**
      * validPeriodType is an int here, as it is in VisitorAuthHistoryInfo and VisitorAuthInfoReq.
      */
     private int validPeriodType;
     /**
      * visitDate is a long here, while VisitorAuthInfoReq carries visitDate as a String. Code that
      * moves a value between the two must convert it.
      */
     private long visitDate;
     /**
      * isDriven and hasDevice are int flags rather than booleans, and both read 0 when never set.
      */
     private  int isDriven;
     private  String visitorPlateNo;
     private  String gatePwd;
     private String shareUrl;
     private int hasDevice;
     /**
      * statusEnum is a String, not a Java enum, so its allowed values are not checked here.
      */
     private String statusEnum;
     private  String qrCode;
     /**
      * visitRecords stays null until set, so code iterating it needs a null check.
      */
     private List<VisitorAuthRecordInfo> visitRecords;
     
     
	public String getAuthorizer() {
		return authorizer;
	}
	public void setAuthorizer(String authorizer) {
		this.authorizer = authorizer;
	}
	public String getAuthMobile() {
		return authMobile;
	}
	public void setAuthMobile(String authMobile) {
		this.authMobile = authMobile;
	}
	public String getVisitorName() {
		return visitorName;
	}
	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}
	public String getVisitorMobile() {
		return visitorMobile;
	}
	public void setVisitorMobile(String visitorMobile) {
		this.visitorMobile = visitorMobile;
	}
	public String getVisitorAddress() {
		return visitorAddress;
	}
	public void setVisitorAddress(String visitorAddress) {
		this.visitorAddress = visitorAddress;
	}
	public int getValidPeriodType() {
		return validPeriodType;
	}
	public void setValidPeriodType(int validPeriodType) {
		this.validPeriodType = validPeriodType;
	}
	public long getVisitDate() {
		return visitDate;
	}
	public void setVisitDate(long visitDate) {
		this.visitDate = visitDate;
	}
	public int getIsDriven() {
		return isDriven;
	}
	public void setIsDriven(int isDriven) {
		this.isDriven = isDriven;
	}
	public String getVisitorPlateNo() {
		return visitorPlateNo;
	}
	public void setVisitorPlateNo(String visitorPlateNo) {
		this.visitorPlateNo = visitorPlateNo;
	}
	public String getGatePwd() {
		return gatePwd;
	}
	public void setGatePwd(String gatePwd) {
		this.gatePwd = gatePwd;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public int getHasDevice() {
		return hasDevice;
	}
	public void setHasDevice(int hasDevice) {
		this.hasDevice = hasDevice;
	}
	public String getStatusEnum() {
		return statusEnum;
	}
	public void setStatusEnum(String statusEnum) {
		this.statusEnum = statusEnum;
	}
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public List<VisitorAuthRecordInfo> getVisitRecords() {
		return visitRecords;
	}
	public void setVisitRecords(List<VisitorAuthRecordInfo> visitRecords) {
		this.visitRecords = visitRecords;
	}
}
