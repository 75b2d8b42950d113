/*
 * Holds one int status, package-private so same-package code can read it directly.
 */
package com.mobile.community.bean.bighoursekeeper;

public class QuickStatus {
	
	int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	

}
