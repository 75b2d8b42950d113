/*
 * Wraps a list of ComplainSuggestInfos in infos. The getter returns the stored reference, which is
 * null until set.
 */
package com.mobile.community.bean.suggestion;

import java.util.List;

public class ComplainSuggestTypeRes {

	private List<ComplainSuggestInfos> infos;

	public List<ComplainSuggestInfos> getInfos() {
		return infos;
	}

	public void setInfos(List<ComplainSuggestInfos> infos) {
		this.infos = infos;
	}
	
	
}
