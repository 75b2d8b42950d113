/*
 * Wraps a single list of IndexBarrageItem entries in its infos field, which stays null until
 * setInfos is called.
 */
package com.mobile.community.bean.identicalfloor;

import java.util.List;

public class IndexBarrage {
	
	private List<IndexBarrageItem> infos;
	
	public List<IndexBarrageItem> getInfos() {
		return infos;
	}
	
	public void setInfos(List<IndexBarrageItem> infos) {
		this.infos = infos;
	}

}
