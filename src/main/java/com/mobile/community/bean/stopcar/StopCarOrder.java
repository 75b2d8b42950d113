/*
 * Wraps a single StopCarOrderItem in the field infos, with a plain getter and setter.
 */
package com.mobile.community.bean.stopcar;

public class StopCarOrder {

	private StopCarOrderItem infos;

	public StopCarOrderItem getInfos() {
		return infos;
	}

	public void setInfos(StopCarOrderItem infos) {
		this.infos = infos;
	}

}
