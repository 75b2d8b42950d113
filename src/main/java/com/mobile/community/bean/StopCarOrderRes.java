/*
 * Adds a StopCarOrder payload, data, to the fields inherited from BaseReslutRes.
 */
package com.mobile.community.bean;

import com.mobile.community.bean.stopcar.StopCarOrder;

public class StopCarOrderRes extends BaseReslutRes {
	
	private StopCarOrder data;

	public StopCarOrder getData() {
		return data;
	}

	public void setData(StopCarOrder data) {
		this.data = data;
	}
	
}
