/*
 * Holds one staff entry: id, staffName, adminProgram and its adminProgramThumb, an introduction
 * and a portraitImg. It also keeps a list of VoteRecordInfo supportRecords, a start and end vote
 * time as longs, and an int voteStatus. All accessors store and return values unchanged.
 */
package com.mobile.community.bean.activity;

import java.util.List;

public class SupportSurveyRes {
    private int id;
    private String staffName ;
    /**
     * adminProgramThumb and adminProgram are separate strings, and nothing here derives one from
     * the other.
     */
    private String adminProgramThumb;
    private String adminProgram;
    private String introduction;
    private String portraitImg;
    /**
     * supportRecords stays null until set. Callers must check for null before iterating, because a
     * missing list and an empty one are different states.
     */
    private List<VoteRecordInfo> supportRecords;
    /**
     * endVoteTime and startVoteTime are longs that read 0 when never set. Neither setter compares
     * one with the other, so the order of the two is not enforced here.
     */
    private long endVoteTime;
    private long startVoteTime;
    /**
     * voteStatus is a plain int that reads 0 when never set, and this class attaches no meaning to
     * its values.
     */
    private int voteStatus;
    
    
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getStaffName() {
		return staffName;
	}
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	public String getAdminProgramThumb() {
		return adminProgramThumb;
	}
	public void setAdminProgramThumb(String adminProgramThumb) {
		this.adminProgramThumb = adminProgramThumb;
	}
	public String getAdminProgram() {
		return adminProgram;
	}
	public void setAdminProgram(String adminProgram) {
		this.adminProgram = adminProgram;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getPortraitImg() {
		return portraitImg;
	}
	public void setPortraitImg(String portraitImg) {
		this.portraitImg = portraitImg;
	}
	public List<VoteRecordInfo> getSupportRecords() {
		return supportRecords;
	}
	public void setSupportRecords(List<VoteRecordInfo> supportRecords) {
		this.supportRecords = supportRecords;
	}
	public long getEndVoteTime() {
		return endVoteTime;
	}
	public void setEndVoteTime(long endVoteTime) {
		this.endVoteTime = endVoteTime;
	}
	public long getStartVoteTime() {
		return startVoteTime;
	}
	public void setStartVoteTime(long startVoteTime) {
		this.startVoteTime = startVoteTime;
	}
	public int getVoteStatus() {
		return voteStatus;
	}
	public void setVoteStatus(int voteStatus) {
		this.voteStatus = voteStatus;
	}
	
}
