/*
 * Serializable wrapper around a list of RelationTypesInfo. Serialization succeeds only if that
 * list and every element in it are serializable too.
 */
package com.mobile.community.bean.bighoursekeeper;

import java.io.Serializable;
import java.util.List;

public class RelationTypes implements Serializable {

	private List<RelationTypesInfo> infos;

	public List<RelationTypesInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<RelationTypesInfo> infos) {
		this.infos = infos;
	}
	
}
