/*
 * Plain holder for one reply entry. It stores the entry id, a pasteId, the reply text, the
 * replyer's id, name and portrait, a creation time and an isSteward flag. Every setter stores its
 * value unchanged.
 */
package com.mobile.community.bean.activity;

public class PublicInquiryInfoDetail {
    private String id;
    private String pasteId;
    private String content;
    private String replyerId;
    private String replyer;
    /**
     * createTime is kept as a String, unlike the long times used by other holders in this package,
     * so any parsing is up to the caller.
     */
    private String createTime;
    /**
     * isSteward is an int rather than a boolean, so callers compare it to numbers. It reads 0 when
     * never set.
     */
    private int isSteward;
    private String portrait;
    
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPasteId() {
		return pasteId;
	}
	public void setPasteId(String pasteId) {
		this.pasteId = pasteId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getReplyerId() {
		return replyerId;
	}
	public void setReplyerId(String replyerId) {
		this.replyerId = replyerId;
	}
	public String getReplyer() {
		return replyer;
	}
	public void setReplyer(String replyer) {
		this.replyer = replyer;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getIsSteward() {
		return isSteward;
	}
	public void setIsSteward(int isSteward) {
		this.isSteward = isSteward;
	}
	public String getPortrait() {
		return portrait;
	}
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

   
    
}
