/*
 * Wraps one list of ShareCardItem under infos; the accessors only return and replace the list
 * reference.
 */
package com.mobile.community.bean.card;

import java.util.List;

public class ShareCardRes {
	
	private List<ShareCardItem> infos;

	public List<ShareCardItem> getInfos() {
		return infos;
	}

	public void setInfos(List<ShareCardItem> infos) {
		this.infos = infos;
	}

}
