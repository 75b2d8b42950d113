/*
 * Holds one visit registration: its id, authorityNo, registerName, registerTime and qrcode, a
 * nested list of VisitorNewRecordList entries, and an isExpand flag. Every member is a plain field
 * with a getter and setter.
 */
package com.mobile.community.bean.card;

import java.util.List;

/**
 * @Description: 新版拜访记录
 */
public class VisitorNewRegisterList {
	
	private int id;
	private String authorityNo;
	private String registerName;
	private long registerTime;
	private String qrcode;
	/**
	 * Starts false. Its accessors follow the boolean bean form isExpand and setExpand rather than
	 * using a get prefix.
	 */
	private boolean isExpand;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it without the
	 * getter.
	 */
	List<VisitorNewRecordList> recordList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public String getAuthorityNo() {
		return authorityNo;
	}

	public void setAuthorityNo(String authorityNo) {
		this.authorityNo = authorityNo;
	}

	public String getRegisterName() {
		return registerName;
	}

	public void setRegisterName(String registerName) {
		this.registerName = registerName;
	}

	public long getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(long registerTime) {
		this.registerTime = registerTime;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public List<VisitorNewRecordList> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<VisitorNewRecordList> recordList) {
		this.recordList = recordList;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}
	
}
