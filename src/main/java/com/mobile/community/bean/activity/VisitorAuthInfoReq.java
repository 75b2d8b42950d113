/*
 * Holds the authorizer, roomCode and roomId, visitorName, visitorPlateNo, visitorMobile,
 * validPeriodType, visitDate and myAddress for a visitor authorization. Unlike SignUpActivityReq,
 * it does not extend BaseBeanReq and declares no method name. Every field is stored and returned
 * as given.
 */
package com.mobile.community.bean.activity;

public class VisitorAuthInfoReq {
	 private String authorizer;
     /**
      * roomCode is a String and roomId an int. They are set independently, and no setter checks
      * one against the other.
      */
     private String roomCode;
     private int roomId;
     private String visitorName;
     private String visitorPlateNo;
     private String visitorMobile;
     /**
      * validPeriodType is an int that reads 0 when never set.
      */
     private int validPeriodType;
     /**
      * visitDate is a String here but a long in VisitorAuthDetailInfoRes and
      * VisitorAuthHistoryInfo, so the value sent and the value read back have different forms.
      */
     private String visitDate;
     private String myAddress;
     
	public String getMyAddress() {
		return myAddress;
	}
	public void setMyAddress(String myAddress) {
		this.myAddress = myAddress;
	}
	public String getAuthorizer() {
		return authorizer;
	}
	public void setAuthorizer(String authorizer) {
		this.authorizer = authorizer;
	}
	public String getRoomCode() {
		return roomCode;
	}
	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}
	public int getRoomId() {
		return roomId;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public String getVisitorName() {
		return visitorName;
	}
	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}
	public String getVisitorPlateNo() {
		return visitorPlateNo;
	}
	public void setVisitorPlateNo(String visitorPlateNo) {
		this.visitorPlateNo = visitorPlateNo;
	}
	public String getVisitorMobile() {
		return visitorMobile;
	}
	public void setVisitorMobile(String visitorMobile) {
		this.visitorMobile = visitorMobile;
	}
	public int getValidPeriodType() {
		return validPeriodType;
	}
	public void setValidPeriodType(int validPeriodType) {
		this.validPeriodType = validPeriodType;
	}
	public String getVisitDate() {
		return visitDate;
	}
	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}
	
	
}
