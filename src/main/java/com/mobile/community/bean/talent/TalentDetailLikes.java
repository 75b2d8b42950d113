/*
 * Holds one like entry's name and portrait string in package-private fields. They are exposed
 * through plain getters and setters under the likePrtrait spelling.
 */
package com.mobile.community.bean.talent;

public class TalentDetailLikes {
	String likeName;
	String likePrtrait;

	public String getLikeName() {
		return likeName;
	}

	public void setLikeName(String likeName) {
		this.likeName = likeName;
	}

	public String getLikePrtrait() {
		return likePrtrait;
	}

	public void setLikePrtrait(String likePrtrait) {
		this.likePrtrait = likePrtrait;
	}

}
