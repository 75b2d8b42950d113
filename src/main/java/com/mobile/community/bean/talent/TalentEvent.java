/*
 * Pairs an action type code with a talent id. The no-argument constructor leaves both at 0, which
 * matches none of the listed type codes. The two-argument constructor sets both in one step.
 */
package com.mobile.community.bean.talent;

public class TalentEvent {

	/***************************
	 * 1-了解详情,点赞 2-打赏 3-举报
	 **************************/
	private int type;

	/**************************
	 * 人才库id
	 *************************/
	private int talentId;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTalentId() {
		return talentId;
	}

	public void setTalentId(int talentId) {
		this.talentId = talentId;
	}

	public TalentEvent() {
		super();
	}

	public TalentEvent(int type, int talentId) {
		super();
		this.type = type;
		this.talentId = talentId;
	}

}
