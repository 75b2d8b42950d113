/*
 * Holds a single ReplyItem in infos, which is null until it is set.
 */
package com.mobile.community.bean.bighoursekeeper;

public class ReplyRes {
	private ReplyItem infos;

	public ReplyItem getInfos() {
		return infos;
	}

	public void setInfos(ReplyItem infos) {
		this.infos = infos;
	}
	
}
