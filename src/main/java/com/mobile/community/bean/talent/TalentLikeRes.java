/*
 * Holds a single int result code in a package-private field, which reads 0 until set.
 */
package com.mobile.community.bean.talent;

public class TalentLikeRes {

	/**************************************
	 * 1-表示点赞取消点赞成功
	 ************************************/
	int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
