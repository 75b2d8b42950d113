/*
 * One page of FreshList search results together with the total pageCount; both fields are
 * package-private.
 */
package com.mobile.community.bean;

import java.util.List;

public class FreshSerchList {

	List<FreshList> infos;
	int pageCount;
	public List<FreshList> getInfos() {
		return infos;
	}
	public void setInfos(List<FreshList> infos) {
		this.infos = infos;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
