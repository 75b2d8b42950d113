/*
 * Generic wrapper that holds one payload of any type in the infos field.
 */
package com.mobile.community.bean;

public class BaseRes<T> {
	private T  infos;

	public T getInfos() {
		return infos;
	}

	public void setInfos(T infos) {
		this.infos = infos;
	}
	
}
