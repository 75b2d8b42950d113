/*
 * Holds a reward entry's name and portrait string in package-private fields with plain accessors.
 * It mirrors TalentDetailLikes field for field.
 */
package com.mobile.community.bean.talent;

public class TalentDetailRewards {
	String rewardName;
	String rewardPrtrait;

	public String getRewardName() {
		return rewardName;
	}

	public void setRewardName(String rewardName) {
		this.rewardName = rewardName;
	}

	public String getRewardPrtrait() {
		return rewardPrtrait;
	}

	public void setRewardPrtrait(String rewardPrtrait) {
		this.rewardPrtrait = rewardPrtrait;
	}

}
