/*
 * Result response whose getCode only delegates to the inherited implementation.
 */
package com.mobile.community.bean.login;

import com.mobile.community.bean.BaseReslutRes;

public class UpdatePwdRes extends BaseReslutRes {

	@Override
	public int getCode() {
		return super.getCode();
	}

}
