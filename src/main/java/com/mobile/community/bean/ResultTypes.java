/*
 * Holds one package-private int, type, also readable directly within this package.
 */
package com.mobile.community.bean;

public class ResultTypes {

	int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
	
}
