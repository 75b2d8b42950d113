/*
 * Holds a list of ListCertificationsInRoomInfo room entries in infos, null until set.
 */
package com.mobile.community.bean.bighoursekeeper;

import java.util.List;

public class ListCertificationsInRoom {
	private List<ListCertificationsInRoomInfo> infos;

	public List<ListCertificationsInRoomInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<ListCertificationsInRoomInfo> infos) {
		this.infos = infos;
	}
	
}
