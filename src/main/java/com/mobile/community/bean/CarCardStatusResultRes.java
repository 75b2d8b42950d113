/*
 * Response type that extends BaseReslutRes and adds one CarCardStatusResult payload in the data
 * field.
 */
package com.mobile.community.bean;

public class CarCardStatusResultRes extends BaseReslutRes {
	private CarCardStatusResult data;

	public CarCardStatusResult getData() {
		return data;
	}

	public void setData(CarCardStatusResult data) {
		this.data = data;
	}

}
