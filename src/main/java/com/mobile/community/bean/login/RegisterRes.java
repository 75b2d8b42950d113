/*
 * Result response whose getCode returns the inherited code field unchanged.
 */
package com.mobile.community.bean.login;

import com.mobile.community.bean.BaseReslutRes;

public class RegisterRes extends BaseReslutRes {
	@Override
	public int getCode() {
		return code;
	}
}
