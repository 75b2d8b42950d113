/*
 * Holds a list of ListAduitingCertificationsInfo records in infos; the list is stored and returned
 * as given and is null until set.
 */
package com.mobile.community.bean.bighoursekeeper;

import java.util.List;

public class ListAduitingCertifications {
	private List<ListAduitingCertificationsInfo> infos;
	
	public List<ListAduitingCertificationsInfo> getInfos() {
		return infos;
	}
	
	public void setInfos(List<ListAduitingCertificationsInfo> infos) {
		this.infos = infos;
	}
}
