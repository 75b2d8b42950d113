/*
 * Compact record of one visitor authorization: id, visitorName, visitDate, validPeriodType and
 * statusEnum. The fields it shares with VisitorAuthDetailInfoRes have the same types there.
 */
package com.mobile.community.bean.activity;

public class VisitorAuthHistoryInfo {
 private   int id;
 private   String visitorName;
 /**
  * visitDate is a long, as in VisitorAuthDetailInfoRes, and not the String used in
  * VisitorAuthInfoReq.
  */
 private   long visitDate;
 private   int validPeriodType;
 /**
  * statusEnum is a plain String, so no set of values is enforced.
  */
 private   String statusEnum;
public int getId() {
	return id;
}
public void setId(int id) {
	this.id = id;
}
public String getVisitorName() {
	return visitorName;
}
public void setVisitorName(String visitorName) {
	this.visitorName = visitorName;
}
public long getVisitDate() {
	return visitDate;
}
public void setVisitDate(long visitDate) {
	this.visitDate = visitDate;
}
public int getValidPeriodType() {
	return validPeriodType;
}
public void setValidPeriodType(int validPeriodType) {
	this.validPeriodType = validPeriodType;
}
public String getStatusEnum() {
	return statusEnum;
}
public void setStatusEnum(String statusEnum) {
	this.statusEnum = statusEnum;
}
}
