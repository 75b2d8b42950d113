/*
 * Holds one visit record: an id, a visitorAuthId, a visitTime long and a geteDesc string.
 * VisitorAuthDetailInfoRes keeps a list of these in visitRecords.
 */
package com.mobile.community.bean.activity;

public class VisitorAuthRecordInfo {
    private  int id;
    private  int visitorAuthId;
    /**
     * visitTime is a long, like visitDate in the detail holder, and reads 0 when never set.
     */
    private  long visitTime;
    private String geteDesc;
    
    
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getVisitorAuthId() {
		return visitorAuthId;
	}
	public void setVisitorAuthId(int visitorAuthId) {
		this.visitorAuthId = visitorAuthId;
	}
	public long getVisitTime() {
		return visitTime;
	}
	public void setVisitTime(long visitTime) {
		this.visitTime = visitTime;
	}
	public String getGeteDesc() {
		return geteDesc;
	}
	public void setGeteDesc(String geteDesc) {
		this.geteDesc = geteDesc;
	}
	
}
