/*
 * Subclass of BaseReslutRes whose only change is getCode, which returns the inherited code field.
 */
package com.mobile.community.bean.activity;

import com.mobile.community.bean.BaseReslutRes;

public class PropertyFindCheckCodeRes extends BaseReslutRes {

	
	@Override
	public int getCode() {
		
		return code;
	}

}
