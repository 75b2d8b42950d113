/*
 * Wraps a list of Catalog in infos; the list stays null until it is set.
 */
package com.mobile.community.bean;

import java.util.List;

public class Catalogs {

	List<Catalog> infos;

	public List<Catalog> getInfos() {
		return infos;
	}

	public void setInfos(List<Catalog> infos) {
		this.infos = infos;
	}

	
}
