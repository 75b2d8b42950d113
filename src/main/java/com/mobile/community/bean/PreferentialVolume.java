/*
 * Wraps the list of PreferentialVolumeItem entries under infos. getInfos returns the stored list
 * itself, which is null until set.
 */
package com.mobile.community.bean;

import java.util.List;

public class PreferentialVolume {

	private  List<PreferentialVolumeItem> infos; //卡券信息

	public List<PreferentialVolumeItem> getInfos() {
		return infos;
	}

	public void setInfos(List<PreferentialVolumeItem> infos) {
		this.infos = infos;
	}
}
